/*
 * Entry points for wear setup, both using the shared WearManager instance. requestConfig checks
 * for a reachable wear_device node and records the outcome in connected. readConfig answers a
 * config request that arrives on an open channel.
 */
package de.talnolor.wear;

import android.content.Context;

import com.google.android.gms.wearable.ChannelClient;

public class WearBootstrap {

    /**
     * Written by DeviceListener just before onReady runs; it is neither volatile nor synchronized.
     */
    public static boolean connected;

    public interface ReadyListener {
        void onReady();
    }

    public static void requestConfig(Context ctx, ReadyListener listener) {
        WearManager manager = WearManager.getInstance(ctx);
        manager.getCapability("wear_device", new DeviceListener(listener));
    }

    public static void readConfig(final Context ctx, ChannelClient.Channel channel) {
        final WearManager manager = WearManager.getInstance(ctx);
        manager.openInputStream(channel, new ChannelReader(ctx, manager, channel));
    }
}
