/*
 * Binds a panel of seek bars and a switch inside a given container to the penalty and width
 * settings of the RouteDiagramSettings singleton. The constructor looks up each view, shows the
 * current values in the text views, sets each bar's range and position, and attaches listeners.
 * The overlap, no-label and non-monotonic bars use a logarithmic scale over 0..100000; the two
 * proportional bars are linear over 0..100. Values are written back when the user releases a bar
 * or flips the switch, each followed by adapter.notifyChanged().
 */
package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.ui.adapter.ClickableListAdapter;
import de.talnolor.utils.RouteDiagramSettings;

public class PenaltyEditor {

    private LinearLayout penaltyEditorView;

    private SeekBar overlapSeekBar;
    private SeekBar noLabelSeekBar;
    private SeekBar monoSeekBar;
    private SeekBar sectionSeekBar;
    private SeekBar globalSeekBar;

    private TextView overlapText;
    private TextView noLabelText;
    private TextView monoText;
    private TextView sectionText;
    private TextView globalText;

    private Switch signetsSwitch;

    private ViewGroup container;
    private ClickableListAdapter adapter;

    public PenaltyEditor(ViewGroup container, ClickableListAdapter adapter) {
        this.container = container;
        this.adapter = adapter;

        // Views are looked up once here, so the container must already hold the inflated panel.
        initViews();
    }

    private void initViews() {
        penaltyEditorView = container.findViewById(R.id.penalty_editor_view);
        overlapSeekBar = container.findViewById(R.id.seek_overlap_editor);
        noLabelSeekBar = container.findViewById(R.id.seek_no_label_editor);
        monoSeekBar = container.findViewById(R.id.seek_mono_editor);
        sectionSeekBar = container.findViewById(R.id.seek_section_prop_editor);
        globalSeekBar = container.findViewById(R.id.seek_global_prop_editor);

        overlapText = container.findViewById(R.id.text_seek_overlap);
        noLabelText = container.findViewById(R.id.text_seek_no_label);
        monoText = container.findViewById(R.id.text_seek_mono);
        sectionText = container.findViewById(R.id.text_seek_section);
        globalText = container.findViewById(R.id.text_seek_global);

        signetsSwitch = container.findViewById(R.id.switch_signets_use_full_width);

        // A lookup returns null when the container lacks that id, so each view is touched only if
        // present.
        if (overlapText != null) {
            overlapText.setText(String.format("%d", RouteDiagramSettings.getInstance().overlapPenalty()));
        }

        if (noLabelText != null) {
            noLabelText.setText(String.format("%d", RouteDiagramSettings.getInstance().noLabelPenalty()));
        }

        if (monoText != null) {
            monoText.setText(String.format("%d", RouteDiagramSettings.getInstance().nonMonotonicPenalty()));
        }

        if (sectionText != null) {
            sectionText.setText(String.format("%d", RouteDiagramSettings.getInstance().nonProportionalPenalty()));
        }

        if (globalText != null) {
            globalText.setText(String.format("%d", RouteDiagramSettings.getInstance().globalNonProportionalPenalty()));
        }

        initListeners();
    }

    private void initListeners() {
        // One listener instance serves all five bars and tells them apart by view id when a drag
        // ends.
        ProgressListener listener = new ProgressListener();

        if (overlapSeekBar != null) {
            overlapSeekBar.setOnSeekBarChangeListener(listener);
            // setMax comes before setProgress so the progress is not clamped to the bar's previous
            // maximum.
            overlapSeekBar.setMax(100000);
            overlapSeekBar.setProgress(toLogProgress(RouteDiagramSettings.getInstance().overlapPenalty(), 100000));
        }

        if (noLabelSeekBar != null) {
            noLabelSeekBar.setOnSeekBarChangeListener(listener);
            noLabelSeekBar.setMax(100000);
            noLabelSeekBar.setProgress(toLogProgress(RouteDiagramSettings.getInstance().noLabelPenalty(), 100000));
        }

        if (monoSeekBar != null) {
            monoSeekBar.setOnSeekBarChangeListener(listener);
            monoSeekBar.setMax(100000);
            monoSeekBar.setProgress(toLogProgress(RouteDiagramSettings.getInstance().nonMonotonicPenalty(), 100000));
        }

        if (sectionSeekBar != null) {
            sectionSeekBar.setOnSeekBarChangeListener(listener);
            // The proportional penalties map one to one onto progress 0..100, without log scaling.
            sectionSeekBar.setMax(100);
            sectionSeekBar.setProgress(RouteDiagramSettings.getInstance().nonProportionalPenalty());
        }

        if (globalSeekBar != null) {
            globalSeekBar.setOnSeekBarChangeListener(listener);
            globalSeekBar.setMax(100);
            globalSeekBar.setProgress(RouteDiagramSettings.getInstance().globalNonProportionalPenalty());
        }

        if (signetsSwitch != null) {
            signetsSwitch.setChecked(RouteDiagramSettings.getInstance().isUseFullWidth());
            // The listener is attached after setChecked, so restoring the initial state neither
            // writes settings nor notifies the adapter.
            signetsSwitch.setOnCheckedChangeListener(new CheckedListener());
        }
    }

    public void toggleVisibility() {
        if (penaltyEditorView.getVisibility() != View.VISIBLE) {
            penaltyEditorView.setVisibility(View.VISIBLE);
        } else {
            penaltyEditorView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a penalty to a bar position as 100 × ln(value) / ln(max), truncated to a whole step and
     * scaled by 1000, so positions land on multiples of 1000; for example 50 gives 100 × 3.912 /
     * 11.513 ≈ 33.98, truncated to 33, so progress 33000.
     */
    private int toLogProgress(int inputProgress, int max) {
        // Values of 1 or less map to position 0, since ln(1) is 0 and smaller values have no
        // usable logarithm.
        if (inputProgress <= 1) {
            return 0;
        }
        double  logValue = Math.log(inputProgress);
        double logMax = Math.log(max);
        double progressBarPrecision = 100;
        return (int)(logValue * progressBarPrecision / logMax) * 1000;
    }

    /**
     * Writes the switch state straight into the settings and notifies the adapter on every toggle.
     */
    private class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RouteDiagramSettings.getInstance().setUseFullWidth(isChecked);
            adapter.notifyChanged();
        }
    }

    private class ProgressListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Lower end of the logarithmic mapping; with 1, ln(minProgress) is 0.
         */
        int minProgress = 1;

        private void applyOverlap(int progress) {
            // Progress 0 is stored as penalty 0 directly, bypassing fromLogProgress.
            if (progress > 0) {
                RouteDiagramSettings.getInstance().setOverlapPenalty(fromLogProgress(progress, 100000));
            } else {
                RouteDiagramSettings.getInstance().setOverlapPenalty(progress);
            }
            // The label shows the value read back from the settings rather than the computed one.
            overlapText.setText(String.format("%d",RouteDiagramSettings.getInstance().overlapPenalty()));
        }

        private void applyNoLabel(int progress) {
            if (progress > 0) {
                RouteDiagramSettings.getInstance().setNoLabelPenalty(fromLogProgress(progress, 100000));
            } else {
                RouteDiagramSettings.getInstance().setNoLabelPenalty(progress);
            }
            noLabelText.setText(String.format("%d", RouteDiagramSettings.getInstance().noLabelPenalty()));
        }

        private void applyMono(int progress) {
            if (progress > 0) {
                RouteDiagramSettings.getInstance().setNonMonotonicPenalty(fromLogProgress(progress, 100000));
            } else {
                RouteDiagramSettings.getInstance().setNonMonotonicPenalty(progress);
            }
            monoText.setText(String.format("%d", RouteDiagramSettings.getInstance().nonMonotonicPenalty()));
        }

        private void applySectionProp(int progress) {
            RouteDiagramSettings.getInstance().setNonProportionalPenalty(progress);
            sectionText.setText(String.format("%d", RouteDiagramSettings.getInstance().nonProportionalPenalty()));
        }

        private void applyGlobalProp(int progress) {
            RouteDiagramSettings.getInstance().setGlobalNonProportionalPenalty(progress);
            globalText.setText(String.format("%d", RouteDiagramSettings.getInstance().globalNonProportionalPenalty()));
        }

        /**
         * Maps a bar position back to a penalty as exp((p − 1 + ln min) × (ln max − ln min) / (max
         * − min)); with min 1 and max 100000, progress 33000 gives exp(32999 × 11.513 / 99999) ≈
         * exp(3.799) ≈ 44.
         */
        private int fromLogProgress(int p, int max) {
            double logmin = Math.log(minProgress);
            double logmax = Math.log(max);
            double progressBarPrecision = max - minProgress;
            p--;
            return (int) Math.exp((p + logmin) * (logmax - logmin) / progressBarPrecision);
        }

        /**
         * Intermediate drag positions are ignored; settings change only when tracking stops.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            int id = seekBar.getId();

            // Bars are matched by view id; an unmatched id changes no setting but still reaches
            // notifyChanged below.
            if (id == R.id.seek_overlap_editor) {
                applyOverlap(progress);
            } else if (id == R.id.seek_no_label_editor) {
                applyNoLabel(progress);
            } else if (id == R.id.seek_mono_editor) {
                applyMono(progress);
            } else if (id == R.id.seek_section_prop_editor) {
                applySectionProp(progress);
            } else if (id == R.id.seek_global_prop_editor) {
                applyGlobalProp(progress);
            }

            // Called after every release, mirroring the switch listener.
            adapter.notifyChanged();
        }

    }

}
