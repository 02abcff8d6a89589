/*
 * Builds a horizontal, centered row of joined toggle buttons from texts or drawables and tracks
 * which are selected, in single or multi selection mode. Both setIcons variants turn resource
 * arrays or lists into arrays for setElements, which inflates the buttons between weighted spacers
 * and gives each a click listener carrying its index. setValue and setValueByTag change the
 * selection through View.setSelected, and the listener receives the selected tags after a rebuild
 * or when the selected tags change. The buttons list exists only after setElements, so the
 * selection methods need that call first.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A widget managing a set of joined toggle buttons with single or multi selection
 */
public class MultiStateToggleButton extends LinearLayout
{

    /**
     * Layouts for the first, middle and last button; they stay 0 and multiSelect false when no
     * attributes are given.
     */
    private int                   leftLayoutId;
    private int                   singleLayoutId;
    private int                   rightLayoutId;
    private boolean               multiSelect;

    private List<View>            buttons;
    private OnSelectionChangedListener selectionListener;
    private OnVisibilityChangedListener mapContentVisibilityChangedListener;

    public MultiStateToggleButton(Context context)
    {
        super(context);
        applyAttributes(null);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Index 3 enables multi selection (default false); indices 1, 0 and 2 give the left, single
     * and right layouts, with the bundled layouts as defaults.
     */
    private void applyAttributes(AttributeSet attrs)
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (attrs != null)
        {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateToggleButton, 0, 0);
            try
            {
                multiSelect = arr.getBoolean(3, false);
                leftLayoutId = arr.getResourceId(1, R.layout.haf_view_mstb_left);
                singleLayoutId = arr.getResourceId(0, R.layout.haf_view_mstb_single);
                rightLayoutId = arr.getResourceId(2, R.layout.haf_view_mstb_right);

            }
            finally
            {
                arr.recycle();
            }
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener)
    {
        this.selectionListener = listener;
    }

    public void setOnMapContentVisibilityChangedListener(OnVisibilityChangedListener listener)
    {
        mapContentVisibilityChangedListener = listener;
    }

    /**
     * Passes the flag to every child, spacers included, without calling super, so this layout's
     * own enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Reports visibility changes of this view or an ancestor to the map-content listener, with
     * this toggle as source.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        if (mapContentVisibilityChangedListener != null)
        {
            mapContentVisibilityChangedListener.onVisibilityChanged(this, visibility);
        }
    }

    /**
     * Reads an integer array used as drawable ids and a string array of tags; any lookup error
     * leaves an array null and ends in the IllegalArgumentException below, as does a length
     * mismatch. Indices in values outside 0..size-1 are ignored: values 0 and 5 with three tags
     * select only the first button.
     */
    public void setIcons(int tags, int textIds, int... values)
    {
        int[] ttextIds = null;
        String[] ctags = null;

        try
        {
            ttextIds = getResources().getIntArray(textIds);
            ctags = getResources().getStringArray(tags);
        }
        catch (Exception e)
        {

        }

        // check arguments
        if (ctags == null || ttextIds == null || ctags.length != ttextIds.length) { throw new IllegalArgumentException("wrong number of tags specified"); }

        int size = ttextIds.length;

        // setup defaults for values
        boolean[] selected = new boolean[size];
        if (values != null)
        {
            for (int v : values)
            {
                if (v >= 0 && v < size)
                {
                    selected[v] = true;
                }
            }
        }

        setElements(ctags, null, null, ttextIds, selected);
    }

    /**
     * Null lists become empty; tags and drawables must match in size, and missing descriptions
     * become empty strings. Two empty lists give size 0, which setElements rejects.
     */
    public void setIcons(List<String> tags, List<Integer> drawables, List<String> descriptions, int... values)
    {
        if (drawables == null)
        {
            drawables = new ArrayList<>(0);
        }
        if (tags == null)
        {
            tags = new ArrayList<String>(0);
        }
        if (descriptions == null)
        {
            descriptions = new ArrayList<String>(0);
        }

        // check arguments
        if (tags.size() != drawables.size()) { throw new IllegalArgumentException("wrong number of tags specified"); }

        int size = drawables.size();

        // setup defaults for values
        boolean[] selected = new boolean[size];
        if (values != null)
        {
            for (int v : values)
            {
                if (v >= 0 && v < size)
                {
                    selected[v] = true;
                }
            }
        }

        String[] ctags = new String[size];
        int[] cdrawables = new int[size];
        String[] cdescriptions = new String[size];
        for (int i = 0; i < size; i++)
        {
            ctags[i] = tags.get(i);
            cdrawables[i] = drawables.get(i);
            cdescriptions[i] = i < descriptions.size() ? descriptions.get(i) : "";
        }

        setElements(ctags, null, cdescriptions, cdrawables, selected);
    }

    /**
     * Size is the longer of texts and drawables, and tags must match it. values replaces the
     * selection only when it has exactly size entries; otherwise new buttons keep the selection
     * state they inflate with.
     */
    public void setElements(String[] tags, CharSequence[] text, CharSequence[] descriptions, int[] drawables, boolean[] values)
    {
        int size = Math.max(text != null ? text.length : 0, drawables != null ? drawables.length : 0);

        if (size == 0)
        {
            throw new IllegalArgumentException("neither texts nor images are setup");
        }

        // check arguments
        if (tags == null || tags.length != size) { throw new IllegalArgumentException("wrong number of tags specified"); }

        // only change values when specified
        boolean changeValue = values != null && size == values.length;

        // instantiate buttons
        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buttons = new ArrayList<View>(size);

        ComplexToggleButton btnc;
        for (int i = 0; i < size; i++)
        {

            // The first button uses the left layout and the last the right one, so a lone button
            // gets the left layout.
            if (i == 0)
            {
                btnc = (ComplexToggleButton) inflater.inflate(leftLayoutId, this, false);
            }
            else if (i == size - 1)
            {
                btnc = (ComplexToggleButton) inflater.inflate(rightLayoutId, this, false);
            }
            else
            {
                btnc = (ComplexToggleButton) inflater.inflate(singleLayoutId, this, false);
            }

            btnc.setTag(tags[i]);
            btnc.setText(text != null ? text[i] : "");
            btnc.setContentDescription(descriptions != null ? descriptions[i] : "");
            if (drawables != null && drawables[i] != 0)
            {
                btnc.setImageResource(drawables[i]);
            }

            // The index i matches the button's position in buttons, not in the child list, since
            // spacers are children too.
            btnc.setOnClickListener(new ToggleValueClickListener(MultiStateToggleButton.this, i));

            // Spacer weights run 1 before the first button, 2 between buttons and 1 after the
            // last; for three buttons that is 1, 2, 2, 1, so the outer gaps are half the inner
            // ones. No spacers are added when this view's width is wrap_content.
            addSpacer(i == 0 ? 1 : 2);
            addView(btnc);
            if (changeValue)
            {
                setButtonSelected(btnc, values[i]);
            }
            buttons.add(btnc);
        }
        addSpacer(1);
        // Fires after every rebuild, even when the selection did not change.
        if (selectionListener != null)
        {
            selectionListener.onSelectionChanged(getSelectedTags());
        }
    }

    private void addSpacer(int width)
    {
        if (getLayoutParams().width == LinearLayout.LayoutParams.WRAP_CONTENT)
            return;

        View spacer = new View(getContext());
        LayoutParams spacerParams = new LayoutParams(0, 0, width);
        spacer.setLayoutParams(spacerParams);
        addView(spacer);
    }

    /**
     * In multi mode only the button at value flips. In single mode that button is selected and all
     * others cleared, so an out-of-range value clears every button without an event. The listener
     * is called only for an in-range value that changed the selected tags; selecting the already
     * selected button in single mode fires nothing.
     */
    public void setValue(int value)
    {
        String[] old = getSelectedTags();

        for (int i = 0; i < buttons.size(); i++)
        {
            if (multiSelect)
            {
                if (i == value)
                {
                    View button = buttons.get(i);
                    if (button != null)
                    {
                        setButtonSelected(button, !button.isSelected());
                    }
                }
            }
            else
            {
                if (i == value)
                {
                    setButtonSelected(buttons.get(i), true);
                }
                else if (!multiSelect)
                {
                    setButtonSelected(buttons.get(i), false);
                }
            }
        }
        // fire event if needed
        if (value >= 0 && value < buttons.size() && selectionListener != null && !Arrays.equals(old, getSelectedTags()))
        {
            selectionListener.onSelectionChanged(getSelectedTags());
        }
    }

    /**
     * Null, empty or unknown tags change nothing; the first button with an equal tag wins.
     */
    public void setValueByTag(String tag)
    {
        if (!TextUtils.isEmpty(tag))
        {
            for (int i = 0; i < buttons.size(); i++)
            {
                if (tag.equals(buttons.get(i).getTag()))
                {
                    setValue(i);
                    return;
                }
            }
        }
    }

    private void setButtonSelected(View button, boolean selected)
    {
        if (button == null)
            return;

        button.setSelected(selected);
    }

    /**
     * Tags come back in button order, each converted with toString.
     */
    private String[] getSelectedTags()
    {
        List<String> tmp = new ArrayList<String>();
        for (View b : buttons)
        {
            if (b.isSelected())
            {
                tmp.add(b.getTag().toString());
            }
        }
        return tmp.toArray(new String[tmp.size()]);
    }

    /**
     * provides access to selected values in the togglebutton
     */
    public interface OnSelectionChangedListener
    {
        /**
         * callback to indicate that the selection changed
         * 
         * @param values
         *            a list of tags of the currently selected buttons
         */
        void onSelectionChanged(String... values);
    }

    public interface OnVisibilityChangedListener
    {
        void onVisibilityChanged(MultiStateToggleButton toggleButton, int visibility);
    }
}
