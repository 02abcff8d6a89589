package de.talnolor.planner.details;

public interface ViewTyped {

    /**
     * 0 =&gt; de.talnolor.android.R.layout.haf_view_kidsapp_start_trip
     * 1 =&gt; de.talnolor.android.R.layout.haf_view_kidsapp_stop (departure)
     * 2 =&gt; de.talnolor.android.R.layout.haf_view_kidsapp_stop (destination)
     * 3 =&gt; de.talnolor.android.R.layout.haf_view_kidsapp_journey (summary)
     * 4 =&gt; de.talnolor.android.R.layout.haf_view_kidsapp_transfer (walk)
     * 5 =&gt; de.talnolor.android.R.layout.haf_view_kidsapp_transfer (no walk)
     */
    int getViewType();
}
