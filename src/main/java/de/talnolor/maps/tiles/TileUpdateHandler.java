/*
 * Redraws a view when tile work reports success: a status travels as the message's what code
 * through the handler's looper, and every other status is ignored.
 */
package de.talnolor.maps.tiles;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import de.talnolor.maps.support.TileStatus;

public class TileUpdateHandler extends Handler {

    private final View view;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so that
     * thread must have one.
     */
    public TileUpdateHandler(final View view) {
        this.view = view;
    }

    public void sendStatus(TileStatus status) {
        super.sendEmptyMessage(status.getValue());
    }

    @Override
    public void handleMessage(Message msg) {
        final TileStatus status = TileStatus.fromValue(Integer.valueOf(msg.what));
        switch (status) {
            case SUCCESS:
                this.view.postInvalidate();
                break;
            default:
                break;
        }
    }

}
