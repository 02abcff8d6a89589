/*
 * Publishes true only while every source LiveData last reported true, and false otherwise. Each
 * source gets its own observer. That observer records the source's latest value in a shared flag
 * array at its own index, then recomputes the combined value over all flags.
 */
package de.talnolor.utils.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class CombinedLiveData extends MediatorLiveData<Boolean> {

    private boolean[] states;

    @SafeVarargs
    public CombinedLiveData(LiveData<Boolean>... datas) {
        // All flags start false, so the result stays false until every source has emitted true at
        // least once.
        states = new boolean[datas.length];
        for(int i=0;i<datas.length;i++) {
            addSource(datas[i], new SourceObserver(i));
        }
    }

    private class SourceObserver implements Observer<Boolean> {

        int index;

        @Override
        public void onChanged(Boolean value) {
            update(value);
        }

        private SourceObserver(int index) {
            this.index = index;
        }

        public void update(Boolean value) {
            // A null emission counts as false.
            states[index] = value != null ? value : false;
            for(boolean state : states) {
                if (!state) {
                    setValue(false);
                    return;
                }
            }
            setValue(true);
        }

    }
}
