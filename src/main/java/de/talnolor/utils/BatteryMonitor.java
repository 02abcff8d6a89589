package de.talnolor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the device's battery charge from the sticky battery broadcast.
 */
public class BatteryMonitor {

    private final Context context;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    /**
     * @return the charge in percent, or -1 when the system reports no battery state
     */
    public int getBatteryPercent() {
        // A null receiver registers nothing and only returns the last sticky battery broadcast.
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The scale is not always 100. For example, level 45 at scale 50 gives 90. Integer
        // division rounds down.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
