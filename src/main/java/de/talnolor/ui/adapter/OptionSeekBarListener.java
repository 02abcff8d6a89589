/*
 * Writes a slider's stepped position back into the shared request parameters: the step progress is
 * shifted by the option's minimum, stored under the option's key, and the same params object is
 * re-set on the adapter's LiveData so every observer refreshes.
 */
package de.talnolor.ui.adapter;

import android.widget.SeekBar;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.utils.ViewHelper;

class OptionSeekBarListener extends ViewHelper.StepSeekBarListener {

    final OptionUiAdapter adapter;
    final IntRequestOption option;

    OptionSeekBarListener(OptionUiAdapter adapter, int steps, int minSteps, IntRequestOption option) {
        super(steps, minSteps);
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    protected void onStepChanged(SeekBar seekBar, int stepProgress, boolean fromUser) {
        RequestParams requestParams = (RequestParams) adapter.requestData.getValue();
        if (requestParams != null) {
            // Progress counts from zero, so adding the minimum restores the real value; with a
            // minimum of 5, progress 3 stores 8.
            requestParams.setOption(option.getKey(), stepProgress + option.getMinValue());
            adapter.requestData.setValue(requestParams);
        }
    }
}
