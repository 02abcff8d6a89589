/*
 * A FrameLayout that holds two alternative layouts, named by resource ids in its attributes, and
 * swaps between them as transition scenes. init reads the ids, inflates both as data bindings
 * without attaching them and loads the optional transition; onFinishInflate wraps the binding
 * roots in Scenes, and setCurrentLayout then enters one of them. setModel pushes one object into
 * both bindings, so the same model reaches whichever layout is shown.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;
import androidx.transition.TransitionManager;

import de.talnolor.android.R;

public class MagicalTransitionLayout extends FrameLayout {

    public static final int LAYOUT_ONE = 1;
    public static final int LAYOUT_TWO = 2;

    private int layoutOneId = 0;
    private int layoutTwoId = 0;
    private ViewDataBinding layoutOneBinding;
    private ViewDataBinding layoutTwoBinding;
    private int transitionId = 0;
    private Transition transition = null;
    private Scene sceneOne;
    private Scene sceneTwo;

    public MagicalTransitionLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MagicalTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MagicalTransitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Throws only when both layout ids are 0; with no attributes both stay 0, so the view must be
     * declared with attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MagicalTransitionLayout, 0, 0);
            layoutOneId = a.getResourceId(0, 0);
            layoutTwoId = a.getResourceId(1, 0);
            transitionId = a.getResourceId(2, 0);
            a.recycle();
        }

        if (layoutOneId == 0 && layoutTwoId == 0) {
            throw new IllegalArgumentException("Two Layouts must be defined with app:layoutOne and app:layoutTwo!");
        }

        layoutOneBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutOneId, this, false);
        layoutTwoBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layoutTwoId, this, false);

        if (transitionId != 0) {
            transition = TransitionInflater.from(getContext()).inflateTransition(transitionId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // When a binding is null, the scene is built from the layout id instead.
        if (layoutOneBinding != null) sceneOne = new Scene(this, layoutOneBinding.getRoot());
        else sceneOne = Scene.getSceneForLayout(this, layoutOneId, getContext());

        if (layoutTwoBinding != null) sceneTwo = new Scene(this, layoutTwoBinding.getRoot());
        else sceneTwo = Scene.getSceneForLayout(this, layoutTwoId, getContext());
    }

    /**
     * Sets the same binding variable id on both bindings; a null binding is skipped.
     */
    public void setModel(Object model) {
        if (layoutOneBinding != null) {
            layoutOneBinding.setVariable(13, model);
        }

        if (layoutTwoBinding != null) {
            layoutTwoBinding.setVariable(13, model);
        }
    }

    /**
     * Only LAYOUT_ONE and LAYOUT_TWO select a scene; other values, or a call before
     * onFinishInflate has built the scenes, do nothing. The configured transition animates the
     * change when present, otherwise TransitionManager's default one is used.
     */
    public void setCurrentLayout(int layout) {
        Scene scene = null;
        if (layout == LAYOUT_ONE) {
            scene = sceneOne;
        } else if (layout == LAYOUT_TWO) {
            scene = sceneTwo;
        }

        if (scene != null) {
            if (transition != null) {
                TransitionManager.go(scene, transition);
            } else {
                TransitionManager.go(scene);
            }

            // A new LayoutRequestListener is registered on the scene root's view tree observer on
            // every switch.
            scene.getSceneRoot().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutRequestListener(this, scene));
        }
    }

}
