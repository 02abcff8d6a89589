/*
 * A grid row used as a loading placeholder: it inflates a layout that holds a perl view and makes
 * itself clickable unless the attributes turn that off. Every constructor chains to the
 * three-argument one, which inflates before it reads attributes.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.gridlayout.widget.GridLayout;

import de.talnolor.android.R;
import de.talnolor.ui.view.perl.PerlView;

public class LoadingLineView extends GridLayout {
    private PerlView perlView;

    public LoadingLineView(Context context) {
        this(context, null, 0);
    }

    public LoadingLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
        readAttributes(attrs);
    }

    /*
     * Initialize views
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_loading, this, true);
        perlView = findViewById(de.talnolor.common.R.id.perl);
    }

    /**
     * Read the style specific attributes of this view.
     */
    private void readAttributes(AttributeSet attrSet) {
        // Clickable defaults to true when not given; the typed array is recycled even if reading
        // fails.
        TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrSet,
                new int[] {
                        android.R.attr.clickable,
                }, 0, 0);

        try {
            setClickable(styledAttrs.getBoolean(0, true));
        }
        finally {
            styledAttrs.recycle();
        }
    }

    /**
     * Returns the perl view found in the inflated layout, or null if the layout has none.
     */
    public PerlView getPerlView() {
        return perlView;
    }
}
