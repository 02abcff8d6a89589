/*
 * Observer that shows or hides the station table fragment's options from a Boolean LiveData value.
 */
package de.talnolor.location;

class AvailabilityObserver implements androidx.lifecycle.Observer
{
    final StationTableFragment fragment;

    AvailabilityObserver(StationTableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o)
    {
        updateAvailability((Boolean) o);
    }

    public void updateAvailability(Boolean isAvailable)
    {
        // A null value counts as unavailable, so the options stay hidden.
        fragment.setOptionsVisible(isAvailable != null ? isAvailable : false);
    }
}
