/*
 * Registers the device when the push server manages users and channels. Without a stored user id
 * it creates a user and a first channel. Otherwise it updates the user, fetches the user's
 * channels, and either updates the one findMatchingSubscription picks for this device or creates a
 * new one. The chosen channel is saved for the user, the whole list is saved too, and every stored
 * subscription is pointed at the chosen channel's title.
 */
package de.talnolor.notification.registration;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.data.PushChannel;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Server management:
 * - Channels shared by subscriptions.
 */
class ServerRegistrationHandler extends PushRegistrationHandler {
    @Override
    protected String resolveUserId(Context context) {
        // The id is only read here; an empty result sends register down the new-user path.
        return RegistrationPrefs.getUserId(context);
    }

    @Override
    protected boolean register(Context context, String userId, String registrationId, boolean forceRegistration) {
        // Any exception from the server or from storage calls ends as false.
        try {
            return registerWithServer(context, userId, registrationId, forceRegistration);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean registerWithServer(Context context, String userId, String registrationId, boolean forceRegistration) throws Exception {
        PushChannel channel, subscription;
        List<PushChannel> channels;
        if (TextUtils.isEmpty(userId)) {
            // The created id is saved before the channel call. If createChannel then fails, the
            // next sync takes the update path with this id.
            userId = PushManager.createUser(context, registrationId, forceRegistration);
            RegistrationPrefs.saveUserId(context, userId);
            channel = PushManager.createChannel(context, userId, registrationId, forceRegistration);
            channels = new ArrayList<>();
            channels.add(channel);
            // This path returns before updateSubscriptionLists, so stored subscriptions keep their
            // existing notes.
            saveSubscription(context, userId, channel, channels);
            return true;
        }

        final boolean result = PushManager.updateUser(context, userId, registrationId, forceRegistration);
        // A failed user update stops here without touching channels or storage.
        if (!result) {
            return false;
        } else {
            channels = PushManager.getChannels(context, userId);
            subscription = ChannelStorage.loadChannel(userId);
            PushChannel selected = findMatchingSubscription(subscription, channels);
            if (selected == null) {
                channel = PushManager.createChannel(context, userId, registrationId, forceRegistration);
                channels.add(channel);
            } else {
                // The matched entry is removed and the server's updated reply appended. The list
                // therefore holds the reply instead of the old object, at its end.
                channels.remove(selected);
                selected.setUrl(registrationId);
                // The stored enabled flag is carried over as the active state, so a channel
                // disabled on the device stays inactive after the URL change.
                if (subscription != null) {
                    selected.setActive(subscription.isEnabled());
                }
                channel = PushManager.updateChannel(context, userId, selected, forceRegistration);
                channels.add(channel);
            }
        }

        // The channel title is the id written into each subscription's notes.
        updateSubscriptionLists(context, channel.getTitle());
        saveSubscription(context, userId, channel, channels);
        return true;
    }

    /**
     * Updates the notes of all cached subscriptions so that they refer to the given channel only.
     *
     * @param context        context.
     * @param subscriptionId id of the channel.
     */
    private void updateSubscriptionLists(Context context, String subscriptionId) {
        Vector<String> subs = SubscriptionStore.getSubscriptionIds(context);
        List<String> ids = new ArrayList<>();
        ids.add(subscriptionId);
        PushSubscription subscription;
        for (String id : subs) {
            subscription = SubscriptionStore.loadSubscription(context, id);
            if (subscription != null) {
                subscription.setNotes(ids);
                // Each loaded subscription is saved under its own title, not necessarily under the
                // id it was loaded by. Ids that fail to load are skipped.
                SubscriptionStore.saveSubscription(context, subscription.getTitle(), subscription);
            }
        }
    }

    private void saveSubscription(Context context, String userId, PushChannel channel, List<PushChannel> channels) {
        ChannelStorage.saveChannel(userId, channel);
        ChannelStorage.saveChannels(context, channels);
    }

    /**
     * Tries three rules in order. First, a channel with the same title as the stored one. Second,
     * the only Android channel in the list. Third, the first Android channel whose URL equals the
     * stored URL. Example: the stored title is absent and two Android channels exist, one with the
     * stored URL. Rule one fails, rule two sees two and yields null, and rule three returns the
     * one with the URL. A null result makes the caller create a new channel.
     */
    private PushChannel findMatchingSubscription(PushChannel subscription, List<PushChannel> channels) {
        PushChannel search = null;
        if (subscription != null && subscription.getTitle() != null) {
            for (PushChannel n : channels) {
                if (subscription.getTitle().equals(n.getTitle())) {
                    search = n;
                    break;
                }
            }
        }

        // otherwise take the only channel of type android in the list
        if (search == null) {
            for (PushChannel channel : channels) {
                if (channel.getDeviceType() == PushChannel.DeviceType.ANDROID) {
                    if (search == null) {
                        search = channel;
                    } else {
                        // more than one android subscription for this device.
                        search = null;
                        break;
                    }
                }
            }
        }

        // still nothing: take the first android channel with the url of the stored one
        if (search == null && subscription != null && subscription.getUrl() != null) {
            for (PushChannel channel : channels) {
                if (channel.getDeviceType() == PushChannel.DeviceType.ANDROID
                        && subscription.getUrl().equals(channel.getUrl())) {
                    search = channel;
                    break;
                }
            }
        }

        return search;
    }
}
