/*
 * Inverts a Boolean for LiveData mapping and treats null as false, so null and false both map to
 * true.
 */
package de.talnolor.location;

import androidx.arch.core.util.Function;

class NegateFunction implements Function
{
    final StationBoardViewModel viewModel;

    NegateFunction(StationBoardViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o)
    {
        return negate((Boolean) o);
    }

    public Boolean negate(Boolean val)
    {
        return val == null || !val;
    }
}
