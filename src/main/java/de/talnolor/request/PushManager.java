/*
 * Gives app code one entry point for push notifications: creating, listing, pausing and deleting
 * subscriptions, managing push channels and users, and adding RSS feed and line subscriptions.
 * Almost every public method runs the same guards in order: a configuration check on MainConfig,
 * the user-agreement check, and often a check that server actions are allowed. After the guards it
 * sends a request either through the HCI request handler and executor, or through
 * PushSubscriptionService for the legacy backend. Several HCI calls go through
 * runWithRegistrationRetry, which re-registers with PushRegistrationHandler and repeats the action
 * once when the server rejects the registration. The class holds no state of its own; registration
 * state, the stored channel and the stored subscriptions are read from PushRegistrationHandler,
 * ChannelStorage, SubscriptionStore and RegistrationPrefs.
 */
package de.talnolor.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.CodedException;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.ConnectionSearchResult;
import de.talnolor.data.Lookup;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushChannel.DeviceType;
import de.talnolor.data.PushChannel.NotificationCategory;
import de.talnolor.data.PushChannel.NotificationEntry;
import de.talnolor.data.NullDataProvider;
import de.talnolor.data.NullDataSource;
import de.talnolor.data.RouteInfo;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.push.JsonSubscription;
import de.talnolor.data.push.PushSubscriptionProvider;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.http.push.PushSubscriptionService;
import de.talnolor.utils.userdata.UserDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

/**
 * Access to the HCI push subscription API and the legacy line and RSS push API.
 */
public class PushManager
{
    /**
     * Entry point for UI code that wants to start a push action; callers should route push actions
     * through here so that the user-agreement guard in the other methods does not throw code -7.
     */
    public static void runIfUserHasAgreed(final Context context, final Runnable successCallback)
    {
        // The dialog is shown only while needsUserAgreement is true, so a user who already
        // accepted, or who already has an active subscription, never sees it.
        if (needsUserAgreement(context))
        {
            // The dialog is shown without blocking, so this method returns before the user
            // answers. The success callback is handed only to the yes-button listener; the
            // no-button listener does not receive it.
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.haf_push_user_agreement))
                    .setPositiveButton(R.string.haf_yes, new EnableRegistrationListener(context, successCallback))
                    .setNegativeButton(R.string.haf_no, new DisableRegistrationListener(context))
                    .show();
        }
        else
        {
            // With no agreement needed, the callback runs at once, on the calling thread, before
            // this method returns.
            successCallback.run();
        }
    }

    /**
     * Creates a new push subscription.
     */
    public static String subscribe(Context context, HttpTransport httpTransport, PushSubscription jsonSubscription) throws NetworkException, CodedException, JSONException
    {
        // The guards run in a fixed order, so the error code the caller sees depends on which
        // check fails first: -4 for the configuration check, then -7 for the agreement, then -3
        // for the registration, then -8 for a duplicate.
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if(needsUserAgreement(context))
        {
            throw new CodedException(-7, "subscribe called without user agreement. Please use runIfUserHasAgreed instead.");
        }

        // This blocks until the registration sync returns, so it must not be called on the main
        // thread. The sync runs only when the device is not yet registered on the server.
        ensureRegistered(context, true);

        // Checked again after ensureRegistered because the sync may leave the device still
        // unregistered; in that case the subscription is not sent.
        if (!PushRegistrationHandler.getInstance().isRegisteredOnServer(context))
        {
            throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_title));
        }

        // The duplicate check runs against the locally stored subscriptions, before any network
        // request, so a duplicate costs no round trip.
        if (SubscriptionStore.hasDuplicate(context, jsonSubscription))
        {
            throw new CodedException(-8, context.getString(R.string.haf_error_push_duplicate));
        }

        final String userId = PushRegistrationHandler.getInstance().getUserId(context);

        if (MainConfig.getInstance().isPushHciEnabled())
        {
            // The stored channel is attached only when the caller set neither a title nor notes; a
            // subscription that already carries either one is sent as it is.
            if (jsonSubscription.getTitle() == null && jsonSubscription.getNotes().size() == 0)
            {
                addPushChannelIds(jsonSubscription, userId);
            }
            // The HCI request runs through runWithRegistrationRetry, so a request rejected with
            // code -10 or -9 is sent a second time after re-registering, and the id returned comes
            // from whichever attempt succeeded.
            return runWithRegistrationRetry(context, new LoadRequestTask(context, jsonSubscription, userId, httpTransport));
        }
        else
        {
            // The legacy backend needs the device's registration id in addition to the user id; an
            // empty or null id stops here with -3.
            final String registrationId = PushRegistrationHandler.getInstance().getRegistrationId(context);

            if (TextUtils.isEmpty(registrationId))
            {
                throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_title));
            }

            // The capacity picks the legacy endpoint: 3 saves a bundle, 2 saves a single
            // subscription, and any other value throws IllegalArgumentException. Both branches
            // cast to JsonSubscription, so any other PushSubscription implementation fails with
            // ClassCastException.
            if (jsonSubscription.getCapacity() == 3)
            {
                return PushSubscriptionService.saveBundle(context, httpTransport, userId, registrationId, (JsonSubscription) jsonSubscription);
            }
            else if (jsonSubscription.getCapacity() == 2)
            {
                return PushSubscriptionService.saveSubscription(context, httpTransport, userId, registrationId, (JsonSubscription) jsonSubscription);
            }
            else
            {
                throw new IllegalArgumentException("Push Type not supported");
            }
        }
    }

    /**
     * Adds the stored push channel of the user to the subscription, if there is one.
     */
    static void addPushChannelIds(PushSubscription jsonSubscription, String userId)
    {
        // A new list always replaces the subscription's notes, so notes that were there before are
        // dropped.
        List<String> notes = new ArrayList<>();
        // For example, if a channel titled "X" is stored for userId, the notes become ["X"]; if no
        // channel is stored, the notes become an empty list.
        PushChannel channelData = ChannelStorage.loadChannel(userId);
        if (channelData != null)
        {
            notes.add(channelData.getTitle());
        }
        jsonSubscription.setNotes(notes);
    }

    /**
     * True only when all three hold: the PUSH_USER_AGREEMENT_REQUIRED option is on (it defaults to
     * true when not configured), the agreement was not accepted, and no subscription is active.
     * Example: option on, not accepted, but one stored subscription id gives false, so a user with
     * an existing subscription is never asked again.
     */
    private static boolean needsUserAgreement(Context context)
    {
        return MainConfig.getInstance().getBooleanOption("PUSH_USER_AGREEMENT_REQUIRED", true) &&
                !RegistrationPrefs.isUserAgreementAccepted(context) && !hasActiveSubscriptions(context);
    }

    /**
     * Returns true if the registration on the push server may be updated.
     */
    private static boolean isRegistrationUpdateNeeded(Context context)
    {
        // True when any one of three holds: the forced-update option (default false), an active
        // subscription, or an accepted agreement. A new user who has neither subscribed nor agreed
        // gets false, so the methods that check this refuse server actions or return empty
        // results.
        return MainConfig.getInstance().getBooleanOption("PUSH_FORCE_REGISTRATION_UPDATE_ON_START", false)
                || hasActiveSubscriptions(context)
                || RegistrationPrefs.isUserAgreementAccepted(context);
    }

    private static boolean hasActiveSubscriptions(Context context)
    {
        // Enabling line push in the configuration counts as active on its own, even with no stored
        // subscription ids and no RSS push channel.
        return MainConfig.getInstance().isLinePushEnabled() || !SubscriptionStore.getSubscriptionIds(context).isEmpty()
                || RssChannelStore.hasAnyPushChannel(context);
    }

    /**
     * The blockForResult flag is passed on unchanged to syncRegistration. No sync is started when
     * the device is already registered on the server.
     */
    private static void ensureRegistered(Context context, boolean blockForResult)
    {
        PushRegistrationHandler instance = PushRegistrationHandler.getInstance();
        if (!instance.isRegisteredOnServer(context))
        {
            instance.syncRegistration(context, blockForResult);
        }
    }

    /**
     * Removes the subscription(s) with the given id and type from the push service.
     *
     * @return the id returned by the HCI backend, or the given id for the legacy backend
     */
    public static String unsubscribe(Context context, HttpTransport httpTransport, String userId, String subscriptionIdOrRegistrationId, int type) throws NetworkException, CodedException, JSONException
    {
        // Same configuration and agreement guards as subscribe; in addition the call is refused
        // with -3 when isRegistrationUpdateNeeded is false.
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if(needsUserAgreement(context))
        {
            throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (!isRegistrationUpdateNeeded(context))
        {
            //it is not allowed to do actions on PushService
            throw new CodedException(-3,"unsubscribe called when registration on server is not allowed.");
        }

        if (MainConfig.getInstance().isPushHciEnabled())
        {
            // In the HCI path the type argument is ignored; the id is sent as a subscription id,
            // and the returned id is parsed from the server response.
            SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
            HCIRequest req = reqHandler.deleteSubscr(userId, subscriptionIdOrRegistrationId);
            HciRequestExecutor mp = new HciRequestExecutor(context);
            return reqHandler.createAuth().parseDeletedSubscrId(mp.execute(httpTransport, req, null));
        }
        else
        {
            // type -1 removes every type enabled in the configuration
            if (type == 3 || (type == -1 && MainConfig.getInstance().isPushFlagSet(2)))
            {
                // The legacy branches are independent ifs, not else-ifs, so with type -1 up to
                // three delete calls can be made with the same id. The type and flag values are
                // paired: type 3 with flag 2, and type 2 with flag 1.
                PushSubscriptionService.deleteBundle(context, httpTransport, userId, subscriptionIdOrRegistrationId);
            }
            if (type == 2 || (type == -1 && MainConfig.getInstance().isPushFlagSet(1)))
            {
                // Example: type -1 with only flag 1 set and line push off deletes only the single
                // subscription. Type 2 deletes the single subscription no matter which flags are
                // set.
                PushSubscriptionService.deleteSubscription(context, httpTransport, userId, subscriptionIdOrRegistrationId);
            }
            if (type == 5 || (type == -1 && MainConfig.getInstance().isLinePushEnabled()))
            {
                // An unlisted type other than -1, for example 4, makes no call at all but still
                // returns the given id.
                PushSubscriptionService.deleteLineFeed(context, httpTransport, userId, subscriptionIdOrRegistrationId);
            }
            // The legacy calls return nothing that is used here, so the caller gets back the id it
            // passed in.
            return subscriptionIdOrRegistrationId;
        }
    }

    /**
     * Removes all subscriptions with the given ids from the push service.
     */
    public static void unsubscribeByIds(Context context, HttpTransport httpTransport, String userId, Iterable<String> subscriptionIds) throws CodedException
    {
        // Guards as in unsubscribe; the backend check comes after them, so on a legacy setup the
        // caller may get a CodedException instead of the IllegalStateException below.
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if(needsUserAgreement(context))
        {
            throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (!isRegistrationUpdateNeeded(context))
        {
            //it is not allowed to do actions on PushService
            throw new CodedException(-3,"unsubscribe called when registration on server is not allowed.");
        }

        if (MainConfig.getInstance().isPushHciEnabled())
        {
            SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
            // executeRequest is used here, while single deletes use execute; the response goes to
            // validateSubscrDelete and nothing is returned to the caller.
            HciRequestExecutor mp = new HciRequestExecutor(context);
            HCIRequest req = reqHandler.deleteSubscrs(userId, subscriptionIds);
            // The whole id collection is sent in one request. An empty collection is not filtered
            // out here; refreshSubscriptions avoids calling with one.
            reqHandler.createAuth().validateSubscrDelete(mp.executeRequest(httpTransport, req, null));
        }
        else
        {
            throw new IllegalStateException("Only supported with HCI push");
        }
    }

    /**
     * List push subscriptions, based on their type.
     * <p/>
     * With HCI push the details of the given subscription ids are requested. Otherwise type -1
     * lists all subscriptions, type 2 the given subscription and type 3 the given bundle.
     */
    public static KeyedDataSource getSubscriptions(Context context, HttpTransport httpTransport, String userId, Vector<String> subscriptionId, int type) throws NetworkException, CodedException, JSONException
    {
        // Unlike unsubscribe, a disallowed server action here is not an error: the caller gets an
        // empty NullDataSource.
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if(needsUserAgreement(context))
        {
            throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (!isRegistrationUpdateNeeded(context))
        {
            return new NullDataSource();
        }

        if (MainConfig.getInstance().isPushHciEnabled())
        {
            // The HCI request needs the title of the channel stored for this user; with no stored
            // channel the call fails with -4 before any network request.
            PushChannel channelData = ChannelStorage.loadChannel(userId);
            if (channelData == null)
            {
                throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
            }
            SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
            // In the HCI path the whole id vector is sent and the type argument is ignored.
            HCIRequest req = reqHandler.getSubscrDetails(userId, subscriptionId, channelData.getTitle());
            HciRequestExecutor mp = new HciRequestExecutor(context);
            return reqHandler.createAuth().wrapResult(mp.execute(httpTransport, req, null));
        }
        else
        {
            KeyedDataSource resultTmp = null;
            if (type == -1)
            {
                // Type -1 queries with an empty id, which the legacy service uses for the full
                // list; the vector argument is not read in this branch.
                PushSubscriptionProvider res_sub = PushSubscriptionService.showSubscription(context, httpTransport, userId, "");
                if (MainConfig.getInstance().isPushBitTwoSet())
                {
                    // When push bit two is set, the bundle list is attached to the subscription
                    // provider as a fallback, so one provider serves both kinds.
                    res_sub.setFallback(PushSubscriptionService.showBundle(context, httpTransport, userId, ""));
                }
                resultTmp = res_sub;
            }
            else if (type == 2)
            {
                // Types 2 and 3 read only the first id in the vector; an empty vector throws
                // ArrayIndexOutOfBoundsException.
                resultTmp = PushSubscriptionService.showSubscription(context, httpTransport, userId, subscriptionId.get(0));
            }
            else if (type == 3)
            {
                resultTmp = PushSubscriptionService.showBundle(context, httpTransport, userId, subscriptionId.get(0));
            }
            else
            {
                throw new IllegalArgumentException("Type not supported");
            }
            return resultTmp;
        }
    }

    /**
     * Update a registration ID on the push backend.
     * <p/>
     * <emph>Legacy (non-HCI) backend only!</emph>
     */
    public static boolean changeRegistrationId(Context context, HttpTransport httpTransport, String oldRegistrationId, String newRegistrationId, Hashtable<String, String> channelList, boolean forceRegistration) throws Exception
    {
        // Despite the nesting, a result is produced only by saveChannels: when neither an update
        // is needed nor forceRegistration is set, the inner else always throws -3, so false comes
        // back only if saveChannels returns false.
        boolean taskExecuted = false;
        if (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            if (!MainConfig.getInstance().isPushHciEnabled())
            {
                if (!needsUserAgreement(context))
                {
                    // forceRegistration overrides isRegistrationUpdateNeeded, so a forced call
                    // reaches the server even for a user with no subscriptions and no agreement.
                    // It does not override the agreement check above.
                    if (isRegistrationUpdateNeeded(context) || forceRegistration)
                    {
                        // The channel table and both registration ids go to the legacy backend in
                        // one call, which swaps the old registration for the new one.
                        taskExecuted = PushSubscriptionService.saveChannels(context, httpTransport, oldRegistrationId, newRegistrationId, channelList);
                    }
                    else if (!taskExecuted)
                    {
                        if (!forceRegistration)
                        {
                            //it is not allowed to do actions on PushService
                            throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_postponed));
                        }
                    }
                }
                else
                {
                    throw new CodedException(-7, "changeRegistrationId called without user agreement.");
                }
            }
            else
            {
                throw new Exception("Only supported with CMI push");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return taskExecuted;
    }

    /**
     * Creates a user on the push server for the given registration id and returns the new user ID.
     *
     * <emph>HCI backend only!</emph>
     */
    public static String createUser(Context context, String regId, boolean forceRegistration) throws Exception
    {
        // The result stays null only if parseUserId yields null; every other path either sets it
        // or throws.
        String resultTmp = null;
        if (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            if (MainConfig.getInstance().isPushHciEnabled())
            {
                if (!needsUserAgreement(context))
                {
                    if (isRegistrationUpdateNeeded(context) || forceRegistration)
                    {
                        SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
                        HCIRequest req = reqHandler.createUser(regId);
                        HciRequestExecutor mp = new HciRequestExecutor(context);
                        // This builds its own transport from HttpTransportFactory instead of
                        // taking one from the caller, and the result does not go through
                        // runWithRegistrationRetry, so a rejected registration is not retried.
                        resultTmp = reqHandler.createAuth().parseUserId(mp.execute(HttpTransportFactory.create(context), req, null));
                    }
                    else if (!forceRegistration)
                    {
                        // Reached only when no update is needed and no force is set; the negated
                        // force check is always true here because the force case took the branch
                        // above.
                        throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_postponed));
                    }
                }
                else
                {
                    throw new CodedException(-7, "createUser called without user agreement.");
                }
            }
            else
            {
                throw new Exception("Only supported with HCI push");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        return resultTmp;
    }

    /**
     * Updates the registration id of the given user. Returns true if the server answers with the
     * same user ID.
     *
     * <emph>HCI backend only!</emph>
     */
    public static boolean updateUser(Context context, String oldUserId, String newRegistrationId, boolean forceRegistration) throws Exception
    {
        // False comes back both when the server answers with a different user id and, as the only
        // non-throwing path, when the update ran.
        boolean resultTmp = false;
        if (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            if (MainConfig.getInstance().isPushHciEnabled())
            {
                if (!needsUserAgreement(context))
                {
                    if (isRegistrationUpdateNeeded(context) || forceRegistration)
                    {
                        SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
                        HCIRequest req = reqHandler.updateUser(oldUserId, newRegistrationId);
                        HciRequestExecutor mp = new HciRequestExecutor(context);
                        // The id from the response is compared with oldUserId by equals. Example:
                        // old "u1", response "u1" gives true; response "u2" gives false, and the
                        // caller must handle the new id itself.
                        resultTmp = reqHandler.createAuth().parseUserId(mp.execute(HttpTransportFactory.create(context), req, null)).equals(oldUserId);
                    }
                    else if (!forceRegistration)
                    {
                        throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_postponed));
                    }
                }
                else
                {
                    throw new CodedException(-7, "updateUser called without user agreement.");
                }
            }
            else
            {
                throw new Exception("Only supported with HCI push");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return resultTmp;
    }

    /**
     * Creates a push channel with the given name.
     *
     * @return the new push channel
     */
    public static PushChannel createChannel(Context context, String userId, String channelName, boolean pushEnabled) throws Exception
    {
        PushChannel resultTmp = null;
        if (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            if (MainConfig.getInstance().isPushHciEnabled())
            {
                if (!needsUserAgreement(context))
                {
                    // pushEnabled plays the part that forceRegistration plays in the user methods:
                    // it lets the request through even when isRegistrationUpdateNeeded is false.
                    if (isRegistrationUpdateNeeded(context) || pushEnabled)
                    {
                        List<NotificationEntry> entries = new ArrayList<>();
                        // The customer subscription from the configuration, if there is one,
                        // becomes the only initial entry of the new channel.
                        NotificationEntry customerEntry = MainConfig.getInstance().getPushCustomerSubscription();
                        if (customerEntry != null)
                        {
                            entries.add(customerEntry);
                        }

                        // For HCI versions below 1.18 no request is sent: the channel is built
                        // locally as a RouteInfo from the device id, a fixed "Android" label, the
                        // current categories and the language string. Example: version 1.17
                        // returns a local object, while version 1.18 asks the server.
                        if (HciUtils.getHciVersion() < 1.18)
                        {
                            String deviceId = UserDataHelper.getDeviceId(context, false);
                            // The device id is fetched with false as the second argument; the
                            // channel types come from the current configuration flags at the time
                            // of the call.
                            resultTmp = new RouteInfo(deviceId, "Android", channelName, true, DeviceType.ANDROID, buildChannelTypes(), context.getString(R.string.haf_config_language_key2), entries);
                        }
                        else
                        {
                            try
                            {
                                SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
                                HCIRequest req = reqHandler.createChannel(userId, channelName, buildChannelTypes(), context.getString(R.string.haf_config_language_key2));
                                HciRequestExecutor mp = new HciRequestExecutor(context);
                                resultTmp = reqHandler.createAuth().parseChannelResult(mp.execute(HttpTransportFactory.create(context), req, null));
                            }
                            catch (Exception e)
                            {
                                // Any failure, CodedException included, is wrapped in a plain
                                // Exception, so callers lose the error code unless they unwrap the
                                // cause.
                                throw new Exception("Push channel creation failed", e);
                            }
                        }
                    }
                    else if (!pushEnabled)
                    {
                        throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_postponed));
                    }
                }
                else
                {
                    throw new CodedException(-7, "createChannel called without user agreement.");
                }
            }
            else
            {
                throw new Exception("Push channels only supported with HCI push");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return resultTmp;
    }

    /**
     * The list is rebuilt from configuration on every call, in a fixed order. Example: flags 1 and
     * 16 set and line push off give [DETAILS_CONNECTION, FEED_RSS]. With no flag set and line push
     * off the list is empty.
     */
    private static List<NotificationCategory> buildChannelTypes()
    {
        List<NotificationCategory> channelTypes = new ArrayList<>();
        MainConfig config = MainConfig.getInstance();
        if (config.isPushFlagSet(1))
        {
            channelTypes.add(NotificationCategory.DETAILS_CONNECTION);
        }
        if (config.isPushFlagSet(2))
        {
            channelTypes.add(NotificationCategory.DETAILS_INTERVAL);
        }
        if (config.isPushFlagSet(4))
        {
            channelTypes.add(NotificationCategory.DETAILS_JOURNEY);
        }
        if (config.isPushFlagSet(8))
        {
            channelTypes.add(NotificationCategory.STATISTICS_REGION);
        }
        if (config.isLinePushEnabled())
        {
            channelTypes.add(NotificationCategory.STATISTICS_LINE);
        }
        if (config.isPushFlagSet(16))
        {
            channelTypes.add(NotificationCategory.FEED_RSS);
        }
        return channelTypes;
    }

    /**
     * Update a push channel. The channel needs to exist already.
     *
     * @return the updated push channel
     */
    public static PushChannel updateChannel(Context context, String userId, PushChannel channelData, boolean pushEnabled) throws Exception
    {
        // The checks and branches match createChannel; the difference is that the caller's channel
        // is changed in place before the version check.
        PushChannel resultTmp = null;
        if (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            if (MainConfig.getInstance().isPushHciEnabled())
            {
                if (!needsUserAgreement(context))
                {
                    if (isRegistrationUpdateNeeded(context) || pushEnabled)
                    {
                        // Categories, customer entry and language are overwritten on the caller's
                        // object, so these changes stay on it even if the server request below
                        // fails.
                        channelData.setCategories(buildChannelTypes());
                        applyCustomerAbo(channelData);
                        channelData.setLanguage(context.getString(R.string.haf_config_language_key2));
                        if (HciUtils.getHciVersion() < 1.18)
                        {
                            // Below HCI 1.18 no request is sent, and the same, now changed, object
                            // is returned.
                            resultTmp = channelData;
                        }
                        else
                        {
                            try
                            {
                                SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
                                HCIRequest req = reqHandler.updateChannel(userId, channelData);
                                HciRequestExecutor mp = new HciRequestExecutor(context);
                                // From 1.18 on, the returned channel is parsed from the server
                                // response and is a different object from the argument.
                                resultTmp = reqHandler.createAuth().parseChannelResult(mp.execute(HttpTransportFactory.create(context), req, null));
                            }
                            catch (Exception e)
                            {
                                throw new Exception("Push channel update failed", e);
                            }
                        }
                    }
                    else if (!pushEnabled)
                    {
                        throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_postponed));
                    }
                }
                else
                {
                    throw new CodedException(-7, "updateChannel called without user agreement.");
                }
            }
            else
            {
                throw new Exception("Push channels only supported with HCI push");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return resultTmp;
    }

    /**
     * Replaces the customer entry of a channel with the one currently configured. Only the first
     * CUSTOMER_TYPE entry is removed because of the break. Example: entries [A, C1, C2] with C1
     * and C2 of customer type and a configured entry Cn give [A, C2, Cn]; with no configured entry
     * the result is [A, C2].
     */
    private static void applyCustomerAbo(PushChannel channel)
    {
        List<NotificationEntry> notificationList = channel.getEntryList();
        NotificationEntry customerEntry = null;
        for (NotificationEntry e : notificationList)
        {
            if (e.type == NotificationEntry.EntryType.CUSTOMER_TYPE)
            {
                customerEntry = e;
                break;
            }
        }
        if (customerEntry != null)
        {
            // The entry is removed after the loop has ended, so the list is not changed while it
            // is being iterated.
            notificationList.remove(customerEntry);
        }

        customerEntry = MainConfig.getInstance().getPushCustomerSubscription();
        if (customerEntry != null)
        {
            notificationList.add(customerEntry);
        }

        // The list is written back explicitly, so the channel gets the new entries whether or not
        // getEntryList handed out the channel's own list.
        channel.setEntries(notificationList);
    }

    /**
     * Remove a push channel by its ID.
     *
     * @param channelId A channel ID, as it can be found in the id items of {@link #getChannels(android.content.Context, String)}.
     * @return true if the channel was removed successfully or false
     */
    public static boolean deleteChannel(Context context, String userId, String channelId) throws Exception
    {
        boolean resultTmp = false;
        if (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            if (MainConfig.getInstance().isPushHciEnabled())
            {
                if (!needsUserAgreement(context))
                {
                    // Unlike the other channel methods, deletion does not check
                    // isRegistrationUpdateNeeded and has no force flag; only configuration,
                    // backend and agreement are checked.
                    try
                    {
                        SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
                        HCIRequest req = reqHandler.deleteChannel(userId, channelId);
                        HciRequestExecutor mp = new HciRequestExecutor(context);
                        // The boolean comes from isChannelDeleted on the response; any exception,
                        // including one from that parse, is wrapped in a plain Exception.
                        resultTmp = reqHandler.createAuth().isChannelDeleted(mp.execute(HttpTransportFactory.create(context), req, null));
                    }
                    catch (Exception e)
                    {
                        throw new Exception("Push channel deletion failed", e);
                    }
                }
                else
                {
                    throw new CodedException(-7, "deleteChannel called without user agreement.");
                }
            }
            else
            {
                throw new Exception("Push channels only supported with HCI push");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        return resultTmp;
    }

    /**
     * Request a list of push channels from the server.
     */
    public static List<PushChannel> getChannels(Context context, String userId) throws Exception
    {
        List<PushChannel> resultTmp = null;
        if (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            if (MainConfig.getInstance().isPushHciEnabled())
            {
                if (!needsUserAgreement(context))
                {
                    // When server actions are not allowed, an empty immutable list is returned
                    // instead of an error, so callers can show nothing without handling an
                    // exception.
                    if (isRegistrationUpdateNeeded(context))
                    {
                        if (HciUtils.getHciVersion() < 1.18)
                        {
                            // Below HCI 1.18 the channels come from local ChannelStorage, matching
                            // createChannel, which on those versions builds channels without the
                            // server.
                            resultTmp = ChannelStorage.getChannels(context);
                        }
                        else
                        {
                            try
                            {
                                SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
                                HCIRequest req = reqHandler.getUserDetails(userId);
                                HciRequestExecutor mp = new HciRequestExecutor(context);
                                // The list is read from the user-details response, and the request
                                // is repeated once after re-registering on code -10 or -9. A
                                // failure of that retry is then wrapped as a plain Exception.
                                resultTmp = runWithRegistrationRetry(context, new ListRequestTask(reqHandler, mp, context, req));
                            }
                            catch (Exception e)
                            {
                                throw new Exception("Push channel list request failed", e);
                            }
                        }
                    }
                    else
                    {
                        resultTmp = Collections.emptyList();
                    }
                }
                else
                {
                    throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
                }
            }
            else
            {
                throw new Exception("Push channels only supported with HCI push");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return resultTmp;
    }

    /**
     * Get the list of current push subscription IDs for the given user ID.
     */
    public static List<String> getSubscriptionIds(Context context, String userId, HttpTransport httpTransport) throws CodedException
    {
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        // Here the backend check comes before the agreement check, so on a legacy setup the
        // IllegalStateException wins even when agreement is missing.
        if (!MainConfig.getInstance().isPushHciEnabled())
        {
            throw new IllegalStateException("Only supported with HCI push");
        }

        if (needsUserAgreement(context))
        {
            throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (!isRegistrationUpdateNeeded(context))
        {
            // When server actions are not allowed the result is an empty immutable list;
            // refreshSubscriptions relies on this to skip the delete call.
            return Collections.emptyList();
        }

        SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
        HCIRequest req = reqHandler.searchSubscr(userId);
        HciRequestExecutor mp = new HciRequestExecutor(context);
        // The search request is built once and handed to the task; on a retry the task's
        // prepareRetry decides whether anything is rebuilt.
        return runWithRegistrationRetry(context, new StringListRequestTask(reqHandler, mp, httpTransport, req));
    }

    /**
     * Get all subscription details for a given list of subscription IDs.
     */
    public static ConnectionSearchResult getSubscriptionsByIds(Context context, String userId, List<String> subscriptionIds) throws Exception
    {
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (!MainConfig.getInstance().isPushHciEnabled())
        {
            throw new Exception("Only supported with HCI push");
        }

        if (needsUserAgreement(context))
        {
            throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        // Two separate early exits give the same empty result: one when server actions are not
        // allowed, and one when there is no id to look up, with null and empty treated alike.
        if (!isRegistrationUpdateNeeded(context))
        {
            return ConnectionSearchResult.empty();
        }

        if (subscriptionIds == null || subscriptionIds.size() == 0)
        {
            return ConnectionSearchResult.empty();
        }

        try
        {
            // Any error, including the retried failure and CodedException codes, is wrapped in a
            // plain Exception with the original as its cause.
            return runWithRegistrationRetry(context, new LoadPushSettingsTask(userId, context, subscriptionIds));
        }
        catch (Exception e)
        {
            throw new Exception("Push subscription ID list request failed",e);
        }
    }

    /**
     * Adds a new RSS feed subscription.
     */
    public static String addRssFeed(final Context context, final HttpTransport httpTransport, String feedChannel, String feedLang, boolean forceRegistration) throws NetworkException, CodedException, JSONException
    {
        String resultTmp = null;
        // RSS feeds are gated by flag 16 alone, not by the Integer.MAX_VALUE check the other
        // methods use, so a configuration with only flag 16 set can still add feeds.
        if (MainConfig.getInstance().isPushFlagSet(16))
        {
            if (!needsUserAgreement(context))
            {
                // An empty or null feed channel is refused with the registration-title message and
                // code -3, the same code and message as a failed registration.
                if (!TextUtils.isEmpty(feedChannel))
                {
                    // forceRegistration doubles as the blocking flag: with false the sync may
                    // still be running when isRegisteredOnServer is checked next, and the call
                    // then fails with -3.
                    ensureRegistered(context, forceRegistration);

                    if (PushRegistrationHandler.getInstance().isRegisteredOnServer(context))
                    {
                        final String userId = PushRegistrationHandler.getInstance().getUserId(context);

                        if (MainConfig.getInstance().isPushHciEnabled())
                        {
                            // Only the HCI path goes through the retry helper; the legacy saveFeed
                            // call is made once.
                            resultTmp = runWithRegistrationRetry(context, new RequestStringTask(userId, context, feedChannel, feedLang, httpTransport));
                        }
                        else
                        {
                            resultTmp = PushSubscriptionService.saveFeed(context, httpTransport, userId, feedChannel, feedLang);
                        }
                    }
                    else
                    {
                        throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_title));
                    }
                }
                else
                {
                    throw new CodedException(-3, context.getResources().getString(R.string.haf_error_push_reg_title));
                }
            }
            else
            {
                throw new CodedException(-7, "addRSSFeed called without user agreement. Please use runIfUserHasAgreed instead.");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return resultTmp;
    }

    /**
     * Adds a push subscription for the given line.
     * <p/>
     * <emph>Legacy backend only, use subscribe() to add HCI line push subscriptions!</emph>
     */
    @Deprecated
    public static String addLineAbo(final Context context, final HttpTransport httpTransport, final String registrationId, final String nodeId, final String filter, String subscriptionId) throws NetworkException, CodedException, JSONException
    {
        String resultTmp = null;
        // Gated only by the line-push setting, not by the general push check.
        if (MainConfig.getInstance().isLinePushEnabled())
        {
            if (!needsUserAgreement(context))
            {
                // registrationId here is only checked for being non-empty before registering, and
                // it is then passed on to saveLineFeed.
                if (!TextUtils.isEmpty(registrationId))
                {
                    // Registration is attempted, blocking, before the backend check, so on an HCI
                    // setup a sync can happen before the IllegalArgumentException is thrown.
                    ensureRegistered(context, true);

                    if (PushRegistrationHandler.getInstance().isRegisteredOnServer(context))
                    {
                        final String userId = PushRegistrationHandler.getInstance().getUserId(context);

                        if (MainConfig.getInstance().isPushHciEnabled())
                        {
                            throw new IllegalArgumentException("Use subscribe() to add HCI line push subscriptions.");
                        }
                        else
                        {
                            resultTmp = PushSubscriptionService.saveLineFeed(context, httpTransport, userId, registrationId, nodeId, filter, subscriptionId);
                        }
                    }
                    else
                    {
                        throw new CodedException(-3, context.getString(R.string.haf_error_push_reg_title));
                    }
                }
                else
                {
                    throw new CodedException(-3, context.getResources().getString(R.string.haf_error_push_reg_title));
                }
            }
            else
            {
                throw new CodedException(-7, "addLineAbo called without user agreement. Please use runIfUserHasAgreed instead.");
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return resultTmp;
    }

    /**
     * Updates the given feed subscription and returns the resulting id.
     */
    public static String updateSubscription(Context context, final HttpTransport httpTransport, String userId, String entry) throws NetworkException, CodedException, JSONException
    {
        String resultTmp = null;
        // Gated by flag 16 like addRssFeed, and refused with -3 and the registration-missing
        // message when server actions are not allowed.
        if (MainConfig.getInstance().isPushFlagSet(16))
        {
            if (!needsUserAgreement(context))
            {
                if (!isRegistrationUpdateNeeded(context))
                {
                    throw new CodedException(-3, context.getResources().getString(R.string.haf_error_push_reg_missing));
                }

                if (MainConfig.getInstance().isPushHciEnabled())
                {
                    SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
                    // In both backends the request sent is a delete of the entry id, and the id
                    // returned is what the delete reports.
                    HCIRequest req = reqHandler.deleteSubscr(userId, entry);
                    HciRequestExecutor mp = new HciRequestExecutor(context);
                    resultTmp = reqHandler.createAuth().parseDeletedSubscrId(mp.execute(httpTransport, req, null));
                }
                else
                {
                    resultTmp = PushSubscriptionService.deleteFeed(context, httpTransport, userId, entry);
                }
            }
            else
            {
                throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
            }
        }
        else
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }
        return resultTmp;
    }

    /**
     * Pause or resume global push notification or fine grained pushes.
     *
     * @param userId         The user ID registered with the push backend
     * @param subscriptionId The subscription ID to pause
     * @param pause          true to pause, false to unpause
     * @param toMidnight     true to snooze for today, false for a global pause
     */
    public static void setPaused(Context context, HttpTransport httpTransport, String userId, String subscriptionId, boolean pause, boolean toMidnight) throws NetworkException, CodedException, JSONException
    {
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (needsUserAgreement(context))
        {
            throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        // Disallowed server actions fail with -3 here, but with the not-set-up message rather than
        // a registration message.
        if (!isRegistrationUpdateNeeded(context))
        {
            throw new CodedException(-3, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (MainConfig.getInstance().isPushHciEnabled())
        {
            // toMidnight picks the task: true runs the snooze-for-today task for one subscription,
            // false runs a pause for the whole user that does not use subscriptionId.
            if (toMidnight)
            {
                // A task that returns false after any retry becomes a -6 error with a message that
                // fits the action, so callers only need to catch CodedException.
                if (!runWithRegistrationRetry(context, new SnoozeTodayTask(context, subscriptionId, userId, pause, httpTransport)))
                {
                    throw new CodedException(-6, context.getString(R.string.haf_error_push_snooze_today_failed));
                }
            }
            else
            {
                if (!runWithRegistrationRetry(context, new GlobalPauseTask(userId, context, pause, httpTransport)))
                {
                    throw new CodedException(-6, context.getString(R.string.haf_error_push_global_pause_failed));
                }
            }
        }
        else
        {
            // The legacy backend gets all flags in one call and returns nothing, so a legacy
            // failure shows up only as an exception from that service.
            PushSubscriptionService.changeStatus(httpTransport, userId, subscriptionId, pause, toMidnight);
        }
    }

    /**
     * List all line push subscriptions.
     * <p/>
     * <emph>Legacy backend only!</emph>
     */
    @Deprecated
    public static Lookup getLineAboList(Context context, HttpTransport httpTransport, String userId, String lineId) throws NetworkException, CodedException, JSONException
    {
        // Gated only by the line-push setting, and disallowed server actions give an empty
        // NullDataProvider instead of an error.
        if (!MainConfig.getInstance().isLinePushEnabled())
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (needsUserAgreement(context))
        {
            throw new CodedException(-7, "getLineAboList called without user agreement.");
        }

        if (!isRegistrationUpdateNeeded(context))
        {
            return new NullDataProvider();
        }

        if (MainConfig.getInstance().isPushHciEnabled())
        {
            throw new IllegalArgumentException("Use getSubscriptionDetails() to get HCI line push subscriptions.");
        }
        else
        {
            return PushSubscriptionService.showLineFeed(httpTransport, userId, lineId);
        }
    }

    /**
     * An action that can be run a second time after re-registration. runWithRegistrationRetry
     * calls execute, then, on code -10 or -9, prepareRetry once and execute again, so an
     * implementation must rebuild in prepareRetry whatever depends on the old registration, such
     * as the user id or the request.
     */
    interface RetryableAction<T>
    {
        T execute() throws CodedException;

        void prepareRetry();
    }

    /**
     * At most two attempts are made. The result of the first successful execute is returned
     * unchanged, and only CodedException is caught, so runtime exceptions from the action pass
     * through without a retry.
     */
    private static <T> T runWithRegistrationRetry(final Context context, final RetryableAction<T> action) throws CodedException
    {
        try
        {
            return action.execute();
        }
        catch (CodedException e)
        {
            // Codes -10 and -9 mean the registration is no longer valid on the server. The action
            // is retried once after re-registering, and if that retry fails its error goes to the
            // caller. Any other CodedException is passed straight to the caller.
            if (e.getCode() == -10 || e.getCode() == -9)
            {
                // Registration is no longer valid on the server: re-register and try again
                PushRegistrationHandler.getInstance().syncRegistration(context, false);
                // prepareRetry runs after the registration sync is started and before the second
                // execute, so the task can pick up the refreshed registration data.
                action.prepareRetry();
                // The second attempt is not guarded: if it throws, even with -10 or -9 again, the
                // exception goes straight to the caller, so there is no loop.
                return action.execute();
            }
            else
            {
                // Rethrown as is, keeping the original code and message for the caller.
                throw e;
            }
        }
    }

    /**
     * Removes all subscriptions the server lists for the current user.
     *
     * <emph>HCI backend with user ID only!</emph>
     */
    public static void refreshSubscriptions(Context context, HttpTransport transport) throws CodedException
    {
        // The user id is read once and used both to list and to delete, so both requests refer to
        // the same user.
        final String userId = PushRegistrationHandler.getInstance().getUserId(context);

        // Both called methods run their own guards; when server actions are not allowed the list
        // is empty and no delete is sent. On a legacy setup the listing call throws
        // IllegalStateException.
        List<String> currentSubscriptionIds = getSubscriptionIds(context, userId, transport);
        // Skipping the call for an empty list avoids sending a delete request with no ids.
        if (currentSubscriptionIds.size() > 0)
        {
            unsubscribeByIds(context, transport, userId, currentSubscriptionIds);
        }
    }

    /**
     * Removes all subscriptions from the push server.
     *
     * <emph>HCI backend with user ID only!</emph>
     */
    public static void clearAllSubscriptions(Context context, HttpTransport httpTransport) throws CodedException
    {
        // The user id is read before the guards, so it is fetched even when a guard then throws.
        String userId = PushRegistrationHandler.getInstance().getUserId(context);
        if (!MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
        {
            throw new CodedException(-4, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (needsUserAgreement(context))
        {
            throw new CodedException(-7, context.getResources().getString(R.string.haf_error_push_not_set_up));
        }

        if (!isRegistrationUpdateNeeded(context))
        {
            //it is not allowed to do actions on PushService
            throw new CodedException(-3, "unsubscribe called when registration on server is not allowed.");
        }

        if (MainConfig.getInstance().isPushHciEnabled())
        {
            SubscriptionRequestHandler reqHandler = HciHandlerFactory.getSubscriptionHandler(context);
            HciRequestExecutor mp = new HciRequestExecutor(context);
            // The request sent deletes the whole user on the server rather than listing and
            // deleting subscriptions one by one, which is how refreshSubscriptions does it.
            HCIRequest req = reqHandler.deleteUser(userId);
            // The response is only passed to checkUserDelete and nothing is returned; unlike
            // refreshSubscriptions, no retry after re-registering is tried.
            reqHandler.createAuth().checkUserDelete(mp.executeRequest(httpTransport, req, null));
        }
        else
        {
            throw new IllegalStateException("Only supported with HCI push");
        }
    }
}
