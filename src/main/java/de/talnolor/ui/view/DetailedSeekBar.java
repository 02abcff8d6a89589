/*
 * Combines a title, a SeekBar and a value label inflated from a layout into one vertical view. The
 * title comes from the first styleable attribute or setTitle; callers observe and drive the bar
 * through the listener, progress and getSeekBar methods. setValueText updates the label and the
 * bar's accessibility text together.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.talnolor.android.R;

public class DetailedSeekBar extends LinearLayout {
    private TextView titleView;
    private SeekBar seekBar;
    private TextView valueView;

    public DetailedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public DetailedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DetailedSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        initViews();
        applyAttributes(attrs);
    }

    private void initViews(){
        // inflate view
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout to this view, so the three views below can be found with
        // findViewById.
        inflater.inflate(R.layout.haf_view_detailed_seek_bar, this, true);

        // attach views
        titleView = (TextView)findViewById(de.talnolor.common.R.id.seek_detailedseekbar_title);
        seekBar = (SeekBar)findViewById(de.talnolor.common.R.id.seek_detailedseekbar_seekbar);
        valueView = (TextView)findViewById(de.talnolor.common.R.id.seek_detailedseekbar_value);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // apply the enabled state to all children
        for(int i = 0; i < getChildCount(); i++){
            getChildAt(i).setEnabled(enabled);
        }
    }

    private void applyAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DetailedSeekBar, 0, 0);

        try {
            // Index 0 of the DetailedSeekBar styleable holds the title; with no XML attributes the
            // title text is null.
            titleView.setText(typedArray.getText(0));
        }
        finally {
            typedArray.recycle();
        }
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l){
        seekBar.setOnSeekBarChangeListener(l);
    }

    public SeekBar getSeekBar(){
        return seekBar;
    }

    public void setTitle(CharSequence title){
        titleView.setText(title);
    }

    public void setValueText(CharSequence title){
        valueView.setText(title);
        // The bar's content description joins the current title and value text, such as a title
        // "Volume" and value "40%" giving "Volume 40%"; it is rebuilt only here, so set the title
        // first.
        seekBar.setContentDescription(titleView.getText() + " " + title);
    }

    public void setProgress(int progress){
        seekBar.setProgress(progress);
    }

    public int getProgress(){
        return seekBar.getProgress();
    }
}
