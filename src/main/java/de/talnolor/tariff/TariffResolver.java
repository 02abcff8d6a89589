/*
 * Maps tariff information to an action and carries it out. resolveTariff scans the info entries of
 * an InfoGroup and turns the first usable one into a ConnectionContext holding a content type and
 * a Base64-decoded extra string; an empty ConnectionContext means no entry was usable.
 * isOpenableType accepts exactly the content types that openTariff has a case for. openTariff
 * dispatches on that type to a ticketing backend, an external intent or an in-app screen and
 * reports whether anything was opened, logging each attempt through trackOpen when an event name
 * is given.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.LegendFragment;
import de.talnolor.data.Availability;
import de.talnolor.data.ConnectionContext;
import de.talnolor.data.ContentType;
import de.talnolor.data.InfoGroup;
import de.talnolor.data.InfoText;
import de.talnolor.data.TripData;
import de.talnolor.request.UrlBuilder;
import de.talnolor.ticketing.TicketChecker;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;

public class TariffResolver {

    /**
     * Returns the Context Information for Tariff Info
     */
    public static ConnectionContext resolveTariff(Context context, ScreenNavigator nav,
                                                  InfoGroup group,
                                                  TripData tripData) {
        ArrayList<InfoText> infos = new ArrayList<>();
        // Without the main info nothing is resolved, even when extra infos exist.
        if (group == null || group.getInfo() == null) {
            return new ConnectionContext();
        }

        // Candidates are tried in order: the main info first, then the extra infos, with null
        // entries skipped.
        infos.add(group.getInfo());
        for (InfoText px : group.getInfos()) {
            if (px != null) {
                infos.add(px);
            }
        }

        for (InfoText info : infos) {
            // Each code is Base64-decoded into the extra string that the result carries; the
            // library branches use it as the trip part name or ticket reference.
            String extra = new String(Base64.decode(info.getCode(), Base64.DEFAULT));
            // Library tariffs go to the EOS checker only when EOS is active and trip data exists;
            // otherwise they fall to the LIB branch. If the EOS branch is taken and does not
            // return, the entry is skipped without trying LIB.
            if (info.getContentType().equals(ContentType.TARIFF_WITH_LIB) && TicketingProvider.isActive(
                    TicketingProvider.Backend.EOS) && tripData != null) {
                TicketChecker checker = TicketingProvider.create(TicketChecker.class);
                Availability availability = tripData.getPartByName(extra);
                if (checker != null && availability != null) {
                    // An unavailable part is returned at once; an available part only if the
                    // checker accepts it.
                    if (!availability.isAvailable() || checker.check(context, availability)) {
                        return new ConnectionContext(group.getTitle(),
                                ContentType.TARIFF_WITH_EOS_MOBILE_SHOP, extra);
                    }
                }
            } else if ((info.getContentType().equals(ContentType.TARIFF_WITH_LIB)) && TicketingProvider.isActive(
                    TicketingProvider.Backend.LIB)) {
                TicketSystem system = TicketingProvider.create(TicketSystem.class, nav);
                if (system != null) {
                    // A HANSECOM_HANDY_TICKET system must also return true from buy before the
                    // entry is used; a BYTEMARK system is used without that call.
                    if (system.getType().equals(TicketSystem.SystemType.HANSECOM_HANDY_TICKET)
                            && system.buy(extra, TicketingProvider.getDefaultLabel())) {
                        return new ConnectionContext(group.getTitle(),
                                ContentType.TARIFF_WITH_HANSE_COM_LIB, extra);

                    } else if (system.getType().equals(TicketSystem.SystemType.BYTEMARK)) {
                        return new ConnectionContext(group.getTitle(),
                                ContentType.TARIFF_WITH_BYTEMARK, extra);
                    }
                }
            } else if (info.getContentType().equals(ContentType.TARIFF_WITH_WEB)) {
                TicketSystem system = TicketingProvider.create(TicketSystem.class, nav);
                // Web tariffs need a ticket system of type WEB; otherwise the next entry is tried.
                if (system != null
                        && system.getType().equals(TicketSystem.SystemType.WEB)) {
                    return new ConnectionContext(group.getTitle(), ContentType.TARIFF_WITH_WEB,
                            extra);
                }
            } else if (info.getContentType().equals(ContentType.URL_APP)) {
                // App links are kept only when AppUtils reports that the device can open them.
                if (AppUtils.canOpenUri(context, extra)) {
                    return new ConnectionContext(group.getTitle(), info.getContentType(), extra);
                }
            } else if (info.getContentType().equals(ContentType.URL_EXT)
                    || info.getContentType().equals(ContentType.URL_UNIVERSAL)
                    || info.getContentType().equals(ContentType.URL_INT)
                    || info.getContentType().equals(ContentType.APP_CTX)) {
                // Plain URL and app context entries are returned without further checks.
                return new ConnectionContext(group.getTitle(), info.getContentType(), extra);
            }
        }

        // Reached when no entry qualifies.
        return new ConnectionContext();
    }

    /**
     * Checks if the {@link ContentType} is openable in TariffDetails
     *
     * @param item ContentType to check
     * @return true if openable, false if not
     */
    public static boolean isOpenableType(ContentType item) {
        return (item.equals(ContentType.TARIFF_WITH_EOS_MOBILE_SHOP) ||
                item.equals(ContentType.TARIFF_WITH_WEB) ||
                item.equals(ContentType.TARIFF_WITH_BYTEMARK) ||

                item.equals(ContentType.URL_EXT) ||
                item.equals(ContentType.URL_APP) ||
                item.equals(ContentType.URL_INT) ||
                item.equals(ContentType.URL_UNIVERSAL) ||
                item.equals(ContentType.APP_CTX)
        );
    }

    /**
     * Dispatches on the content type: true means a target was opened or handed off, and false
     * means nothing could be done, which includes types without a case. Every case tracks before
     * it checks its preconditions, so a failed attempt is still logged.
     */
    public static boolean openTariff(final Context context, ConnectionContext contextItem,
                                     ScreenNavigator navigator, AppAccessor rootAccessor,
                                     String tracking) {
        switch (contextItem.getContentType()) {
            case TARIFF_WITH_EOS_MOBILE_SHOP:

                trackOpen(tracking, "library-tariff");
                if (contextItem.getFilter() != null) {
                    Availability item = contextItem.getFilter().getTicketRef();
                    if (TicketingProvider.isActive(TicketingProvider.Backend.EOS)
                            && item != null) {
                        TicketChecker checker = TicketingProvider.create(TicketChecker.class);
                        if (checker != null) {
                            rootAccessor.getActivity();
                            return true;
                        }
                    }
                }
                break;
            case TARIFF_WITH_WEB:
                trackOpen(tracking, "webview-tariff");
                if (contextItem.getFilter() != null) {
                    if (TicketingProvider.isActive(TicketingProvider.Backend.LIB)) {
                        TicketSystem system =
                                TicketingProvider.create(TicketSystem.class, rootAccessor);
                        if (system != null) {
                            // Hands the decoded extra and the filter's web URL to the ticket
                            // system.
                            system.finish(new Object[]{contextItem.getExtra(),
                                    contextItem.getFilter().getWebUrl()});
                            return true;
                        }
                    }
                }
                break;
            case TARIFF_WITH_BYTEMARK:
                trackOpen(tracking, "library-tariff");
                // Needs only a ticket system that can be created; the extra is passed to it
                // together with the current activity.
                TicketSystem system = TicketingProvider.create(TicketSystem.class);
                if (system != null) {
                    system.finish(rootAccessor.getActivity(), contextItem.getExtra());
                    return true;
                }
                break;
            case URL_EXT:
            case URL_APP:
                trackOpen(tracking, contextItem.getContentType() == ContentType.URL_EXT ?
                        "url-external" : "url-interapp");
                // The extra is first treated as a package name; when no launch intent exists for
                // it, it is parsed as a URI and opened with a view intent.
                String link = contextItem.getExtra();
                if (link != null) {

                    Intent i = context.getPackageManager().getLaunchIntentForPackage(link);
                    if (i == null) {
                        i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(link));
                    }
                    // Starts the intent only when some activity resolves it, so a missing handler
                    // gives false instead of an ActivityNotFoundException.
                    if (context.getPackageManager().resolveActivity(i,
                            PackageManager.MATCH_DEFAULT_ONLY)
                            != null) {
                        context.startActivity(i);
                        return true;
                    }
                }
                break;
            case URL_UNIVERSAL:
                trackOpen(tracking, "url-universal");
                String url = contextItem.getExtra();
                if (url != null) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Unlike URL_EXT and URL_APP, this view intent is started in a new task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (context.getPackageManager().resolveActivity(i,
                            PackageManager.MATCH_DEFAULT_ONLY)
                            != null) {
                        context.startActivity(i);
                        return true;
                    }
                }
                break;
            case URL_INT:
                trackOpen(tracking, "url-internal");
                String uri = contextItem.getExtra();
                if (uri != null) {
                    // Shows the localized URL in a legend screen that replaces the top of the
                    // navigation stack.
                    LegendFragment frag =
                            new LegendFragment(navigator.getTop(), UrlBuilder.localizeUrl(context,
                                    uri),
                                    null,
                                    false);
                    navigator.replaceAt(frag, navigator.getTop(), 7);
                    return true;
                }
                break;
            case APP_CTX:
                trackOpen(tracking, "appcontext");
                // The extra names the target screen; any name other than the two handled here ends
                // in false.
                if (contextItem.getExtra().equals("TariffOverviewScreen")) {

                    // TariffOverviewScreen uses the first source it finds: a connection with its
                    // connection item, then a single item, then a setting.
                    if (contextItem.getConnection() != null
                            && contextItem.getConnectionItem() != null) {
                        TariffListFragment fr =
                                new TariffListFragment(rootAccessor, navigator.getTop(),
                                        contextItem.getConnection(),
                                        contextItem.getConnectionItem());
                        navigator.replaceAt(fr, navigator.getTop(), 7);
                        return true;

                    } else if (contextItem.getItem() != null) {
                        TariffListFragment fr = new TariffListFragment(rootAccessor,
                                navigator.getTop(),
                                contextItem.getItem());
                        navigator.replaceAt(fr, navigator.getTop(), 7);
                        return true;
                    } else if (contextItem.getSetting() != null) {
                        TariffListFragment fr = new TariffListFragment(rootAccessor,
                                navigator.getTop(),
                                contextItem.getSetting());
                        navigator.replaceAt(fr, navigator.getTop(), 7);
                        return true;
                    }
                } else if (contextItem.getExtra().equals("TariffInfoBoxGroupScreen")) {
                    if (contextItem.getConnection() != null
                            && contextItem.getConnectionItem() != null) {
                        // Tariffs start loading into the model before the fragment receives it.
                        TariffViewModel model = new TariffViewModel();
                        model.loadTariffs(context, contextItem.getConnection(),
                                contextItem.getConnectionItem());
                        TariffInfoBoxFragment infoBoxFragment = new TariffInfoBoxFragment();
                        infoBoxFragment.setParams(model, navigator.getTop());
                        navigator.replaceAt(infoBoxFragment, navigator.getTop(), 7);
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * Does nothing when no event name is given.
     */
    private static void trackOpen(String tracking, String param) {
        if (tracking != null) {
            Tracking.trackEvent(tracking, new Tracking.Param("type", param));
        }
    }
}
