/*
 * Maps Android layout resource ids and view tags to the ViewDataBinding subclasses that bind them,
 * for the androidx data binding library. INTERNAL_LAYOUT_ID_LOOKUP turns a layout id into a dense
 * internal number from 1 to 46. getDataBinder switches on that number, and the view's tag must
 * then equal the one expected string for that layout before the matching binding is constructed.
 * getLayoutId runs the mapping backwards, from tag string to layout id, and convertBrIdToString
 * turns a numeric binding property id into its name. All tables are static, filled once in static
 * initializers and only read afterwards, so the public methods need no particular call order.
 */
package de.talnolor.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talnolor.android.databinding.HafEmergencyContactRowBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigateButtonFinishBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigatePageBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigatePageExpandedBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigatePageNotExpandedBindingImpl;
import de.talnolor.android.databinding.HafKidsappAvatarBindingImpl;
import de.talnolor.android.databinding.HafNavigateSwipeCardProductLineBindingImpl;
import de.talnolor.android.databinding.HafScreenAppInfoBindingImpl;
import de.talnolor.android.databinding.HafScreenGlobalMessagesBindingImpl;
import de.talnolor.android.databinding.HafScreenMessagesBindingImpl;
import de.talnolor.android.databinding.HafScreenNewsFeedBindingImpl;
import de.talnolor.android.databinding.HafScreenNewsFeedListBindingImpl;
import de.talnolor.android.databinding.HafScreenNewsItemBindingImpl;
import de.talnolor.android.databinding.HafScreenPushCenterMainBindingImpl;
import de.talnolor.android.databinding.HafScreenSubscriptionsBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereInitialsEditBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereItemEditBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereItemEditKidsappBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereItemEditOnboardingBindingImpl;
import de.talnolor.android.databinding.HafViewAlternativeJourneyItemBindingImpl;
import de.talnolor.android.databinding.HafViewConnectionSimpleBindingImpl;
import de.talnolor.android.databinding.HafViewGetHelpContactBindingImpl;
import de.talnolor.android.databinding.HafViewHomeModuleDashboardBindingImpl;
import de.talnolor.android.databinding.HafViewHomeModuleRssItemBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappJourneyBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappStartTripBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappStopBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappTransferBindingImpl;
import de.talnolor.android.databinding.HafViewNewsFeedBindingImpl;
import de.talnolor.android.databinding.HafViewNewsItemSummaryBindingImpl;
import de.talnolor.android.databinding.HafViewPushChannelEntryBindingImpl;
import de.talnolor.android.databinding.HafViewPushMessageBindingImpl;
import de.talnolor.android.databinding.HafViewRegionSettingsEntryBindingImpl;
import de.talnolor.android.databinding.HafViewShowPermissionButtonBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryContentBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryGroupHeaderBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryGroupedViewBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntrySignetBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryUngroupedBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableMultiGroupHeaderBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableOverviewDateBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableOverviewFooterBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableTextBindingImpl;
import de.talnolor.android.databinding.HafViewStopLineSimpleBindingImpl;
import de.talnolor.android.databinding.HafViewSubscriptionEntryBindingImpl;
import de.talnolor.android.databinding.HafViewSubscriptionGroupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers 46 layouts. Each call is a table read, a switch and a string comparison, and the class
 * holds no instance fields, so one instance gives the same answer for the same arguments on every
 * call. A layout not registered here yields null from getDataBinder and 0 from getLayoutId rather
 * than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Internal numbers for the switch in both getDataBinder overloads. They run from 1 to 46 without
   * gaps, in the alphabetical order of the layout names. Zero is never used, because
   * INTERNAL_LAYOUT_ID_LOOKUP returns 0 for a layout id it does not hold, and the callers treat 0
   * as "not one of these layouts".
   */
  private static final int LAYOUT_HAFEMERGENCYCONTACTROW = 1;

  private static final int LAYOUT_HAFKIDSNAVIGATEBUTTONFINISH = 2;

  private static final int LAYOUT_HAFKIDSNAVIGATEPAGE = 3;

  private static final int LAYOUT_HAFKIDSNAVIGATEPAGEEXPANDED = 4;

  private static final int LAYOUT_HAFKIDSNAVIGATEPAGENOTEXPANDED = 5;

  private static final int LAYOUT_HAFKIDSAPPAVATAR = 6;

  private static final int LAYOUT_HAFNAVIGATESWIPECARDPRODUCTLINE = 7;

  private static final int LAYOUT_HAFSCREENAPPINFO = 8;

  private static final int LAYOUT_HAFSCREENGLOBALMESSAGES = 9;

  private static final int LAYOUT_HAFSCREENMESSAGES = 10;

  private static final int LAYOUT_HAFSCREENNEWSFEED = 11;

  private static final int LAYOUT_HAFSCREENNEWSFEEDLIST = 12;

  private static final int LAYOUT_HAFSCREENNEWSITEM = 13;

  private static final int LAYOUT_HAFSCREENPUSHCENTERMAIN = 14;

  private static final int LAYOUT_HAFSCREENSUBSCRIPTIONS = 15;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREINITIALSEDIT = 16;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREITEMEDIT = 17;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREITEMEDITKIDSAPP = 18;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREITEMEDITONBOARDING = 19;

  private static final int LAYOUT_HAFVIEWALTERNATIVEJOURNEYITEM = 20;

  private static final int LAYOUT_HAFVIEWCONNECTIONSIMPLE = 21;

  private static final int LAYOUT_HAFVIEWGETHELPCONTACT = 22;

  private static final int LAYOUT_HAFVIEWHOMEMODULEDASHBOARD = 23;

  private static final int LAYOUT_HAFVIEWHOMEMODULERSSITEM = 24;

  private static final int LAYOUT_HAFVIEWKIDSAPPJOURNEY = 25;

  private static final int LAYOUT_HAFVIEWKIDSAPPSTARTTRIP = 26;

  private static final int LAYOUT_HAFVIEWKIDSAPPSTOP = 27;

  private static final int LAYOUT_HAFVIEWKIDSAPPTRANSFER = 28;

  private static final int LAYOUT_HAFVIEWNEWSFEED = 29;

  private static final int LAYOUT_HAFVIEWNEWSITEMSUMMARY = 30;

  private static final int LAYOUT_HAFVIEWPUSHCHANNELENTRY = 31;

  private static final int LAYOUT_HAFVIEWPUSHMESSAGE = 32;

  private static final int LAYOUT_HAFVIEWREGIONSETTINGSENTRY = 33;

  private static final int LAYOUT_HAFVIEWSHOWPERMISSIONBUTTON = 34;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYCONTENT = 35;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPHEADER = 36;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPEDVIEW = 37;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYSIGNET = 38;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYUNGROUPED = 39;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEMULTIGROUPHEADER = 40;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWDATE = 41;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWFOOTER = 42;

  private static final int LAYOUT_HAFVIEWSTATIONTABLETEXT = 43;

  private static final int LAYOUT_HAFVIEWSTOPLINESIMPLE = 44;

  private static final int LAYOUT_HAFVIEWSUBSCRIPTIONENTRY = 45;

  /**
   * Highest internal number. It equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys, so both tables start large enough for every entry without growing.
   */
  private static final int LAYOUT_HAFVIEWSUBSCRIPTIONGROUP = 46;

  /**
   * Keyed by R.layout resource id, with the LAYOUT_ constants as values. SparseIntArray keeps its
   * keys sorted and finds them by binary search. Its get without a default returns 0 for a missing
   * key, which lets getDataBinder reject foreign layouts with a single greater-than-zero test.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Each put pairs one layout resource with its internal number. A layout put here without a
    // matching case in the single-view switch would fall out of that switch and make getDataBinder
    // return null instead of throwing or building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_emergency_contact_row, LAYOUT_HAFEMERGENCYCONTACTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_kids_navigate_button_finish, LAYOUT_HAFKIDSNAVIGATEBUTTONFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_kids_navigate_page, LAYOUT_HAFKIDSNAVIGATEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_kids_navigate_page_expanded, LAYOUT_HAFKIDSNAVIGATEPAGEEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_kids_navigate_page_not_expanded, LAYOUT_HAFKIDSNAVIGATEPAGENOTEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_kidsapp_avatar, LAYOUT_HAFKIDSAPPAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_navigate_swipe_card_product_line, LAYOUT_HAFNAVIGATESWIPECARDPRODUCTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_app_info, LAYOUT_HAFSCREENAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_global_messages, LAYOUT_HAFSCREENGLOBALMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_messages, LAYOUT_HAFSCREENMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_news_feed, LAYOUT_HAFSCREENNEWSFEED);
    // This entry and the one above are separate keys. haf_screen_news_feed and
    // haf_screen_news_feed_list get different numbers and different binding classes even though
    // one name is a prefix of the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_news_feed_list, LAYOUT_HAFSCREENNEWSFEEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_news_item, LAYOUT_HAFSCREENNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_push_center_main, LAYOUT_HAFSCREENPUSHCENTERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_subscriptions, LAYOUT_HAFSCREENSUBSCRIPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_takemethere_initials_edit, LAYOUT_HAFSCREENTAKEMETHEREINITIALSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_takemethere_item_edit, LAYOUT_HAFSCREENTAKEMETHEREITEMEDIT);
    // The three takemethere item-edit layouts on these lines each get their own number. A binding
    // is chosen by the exact layout id, never by a shared name prefix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_takemethere_item_edit_kidsapp, LAYOUT_HAFSCREENTAKEMETHEREITEMEDITKIDSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_screen_takemethere_item_edit_onboarding, LAYOUT_HAFSCREENTAKEMETHEREITEMEDITONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_alternative_journey_item, LAYOUT_HAFVIEWALTERNATIVEJOURNEYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_connection_simple, LAYOUT_HAFVIEWCONNECTIONSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_get_help_contact, LAYOUT_HAFVIEWGETHELPCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_home_module_dashboard, LAYOUT_HAFVIEWHOMEMODULEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_home_module_rss_item, LAYOUT_HAFVIEWHOMEMODULERSSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_kidsapp_journey, LAYOUT_HAFVIEWKIDSAPPJOURNEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_kidsapp_start_trip, LAYOUT_HAFVIEWKIDSAPPSTARTTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_kidsapp_stop, LAYOUT_HAFVIEWKIDSAPPSTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_kidsapp_transfer, LAYOUT_HAFVIEWKIDSAPPTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_news_feed, LAYOUT_HAFVIEWNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_news_item_summary, LAYOUT_HAFVIEWNEWSITEMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_push_channel_entry, LAYOUT_HAFVIEWPUSHCHANNELENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_push_message, LAYOUT_HAFVIEWPUSHMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_region_settings_entry, LAYOUT_HAFVIEWREGIONSETTINGSENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_show_permission_button, LAYOUT_HAFVIEWSHOWPERMISSIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_entry_content, LAYOUT_HAFVIEWSTATIONTABLEENTRYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_entry_group_header, LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_entry_grouped_view, LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_entry_signet, LAYOUT_HAFVIEWSTATIONTABLEENTRYSIGNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_entry_ungrouped, LAYOUT_HAFVIEWSTATIONTABLEENTRYUNGROUPED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_multi_group_header, LAYOUT_HAFVIEWSTATIONTABLEMULTIGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_overview_date, LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_overview_footer, LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stationtable_text, LAYOUT_HAFVIEWSTATIONTABLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_stop_line_simple, LAYOUT_HAFVIEWSTOPLINESIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_subscription_entry, LAYOUT_HAFVIEWSUBSCRIPTIONENTRY);
    // Last of the 46 entries. Adding a layout needs four matching edits: a constant above, a put
    // here, a case in getDataBinder with its tag string, and the same tag string in
    // InnerLayoutIdLookup. If any one is missing, that layout resolves to null or 0 instead of its
    // binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.talnolor.android.R.layout.haf_view_subscription_group, LAYOUT_HAFVIEWSUBSCRIPTIONGROUP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, so an unknown layoutId skips straight to the final return null
    // without reading the view's tag. An untagged view of a foreign layout therefore does not
    // throw here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Values stored in the lookup are only 1 to 46, so greater than zero is the same test as
    // "registered".
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered. A null tag for a
      // registered layout throws instead of returning null, so callers see a missing tag as an
      // error and not as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 46 internal numbers have a case, and each case ends in return or throw. Control
      // therefore never leaves this switch for a number taken from the lookup.
      switch(localizedLayoutId) {
        case  LAYOUT_HAFEMERGENCYCONTACTROW: {
          // Calling equals on the literal lets a tag of any type be compared without a cast. A
          // non-String tag, or a String with any other text, such as a different layout name or a
          // different trailing number, is not equal and reaches the throw below.
          if ("layout/haf_emergency_contact_row_0".equals(tag)) {
            return new HafEmergencyContactRowBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, which uses the tag's toString, so a non-String tag shows up in readable
          // form.
          throw new IllegalArgumentException("The tag for haf_emergency_contact_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFKIDSNAVIGATEBUTTONFINISH: {
          if ("layout/haf_kids_navigate_button_finish_0".equals(tag)) {
            return new HafKidsNavigateButtonFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_button_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFKIDSNAVIGATEPAGE: {
          if ("layout/haf_kids_navigate_page_0".equals(tag)) {
            return new HafKidsNavigatePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_page is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFKIDSNAVIGATEPAGEEXPANDED: {
          if ("layout/haf_kids_navigate_page_expanded_0".equals(tag)) {
            return new HafKidsNavigatePageExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_page_expanded is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFKIDSNAVIGATEPAGENOTEXPANDED: {
          if ("layout/haf_kids_navigate_page_not_expanded_0".equals(tag)) {
            return new HafKidsNavigatePageNotExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_page_not_expanded is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFKIDSAPPAVATAR: {
          if ("layout/haf_kidsapp_avatar_0".equals(tag)) {
            return new HafKidsappAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kidsapp_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFNAVIGATESWIPECARDPRODUCTLINE: {
          if ("layout/haf_navigate_swipe_card_product_line_0".equals(tag)) {
            return new HafNavigateSwipeCardProductLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_navigate_swipe_card_product_line is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENAPPINFO: {
          if ("layout/haf_screen_app_info_0".equals(tag)) {
            return new HafScreenAppInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_app_info is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENGLOBALMESSAGES: {
          if ("layout/haf_screen_global_messages_0".equals(tag)) {
            return new HafScreenGlobalMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_global_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENMESSAGES: {
          if ("layout/haf_screen_messages_0".equals(tag)) {
            return new HafScreenMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENNEWSFEED: {
          if ("layout/haf_screen_news_feed_0".equals(tag)) {
            return new HafScreenNewsFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_news_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENNEWSFEEDLIST: {
          if ("layout/haf_screen_news_feed_list_0".equals(tag)) {
            // The comparison is exact, so a view tagged "layout/haf_screen_news_feed_0" is
            // rejected here even though that string is valid for the haf_screen_news_feed case
            // above.
            return new HafScreenNewsFeedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_news_feed_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENNEWSITEM: {
          if ("layout/haf_screen_news_item_0".equals(tag)) {
            return new HafScreenNewsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENPUSHCENTERMAIN: {
          if ("layout/haf_screen_push_center_main_0".equals(tag)) {
            return new HafScreenPushCenterMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_push_center_main is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENSUBSCRIPTIONS: {
          if ("layout/haf_screen_subscriptions_0".equals(tag)) {
            return new HafScreenSubscriptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_subscriptions is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENTAKEMETHEREINITIALSEDIT: {
          if ("layout/haf_screen_takemethere_initials_edit_0".equals(tag)) {
            return new HafScreenTakemethereInitialsEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_initials_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENTAKEMETHEREITEMEDIT: {
          if ("layout/haf_screen_takemethere_item_edit_0".equals(tag)) {
            return new HafScreenTakemethereItemEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_item_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENTAKEMETHEREITEMEDITKIDSAPP: {
          // Exact matching keeps the three item-edit variants apart.
          // "layout/haf_screen_takemethere_item_edit_0" fails this case and the onboarding case,
          // and passes only the plain item-edit case above.
          if ("layout/haf_screen_takemethere_item_edit_kidsapp_0".equals(tag)) {
            return new HafScreenTakemethereItemEditKidsappBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_item_edit_kidsapp is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFSCREENTAKEMETHEREITEMEDITONBOARDING: {
          if ("layout/haf_screen_takemethere_item_edit_onboarding_0".equals(tag)) {
            return new HafScreenTakemethereItemEditOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_item_edit_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWALTERNATIVEJOURNEYITEM: {
          if ("layout/haf_view_alternative_journey_item_0".equals(tag)) {
            return new HafViewAlternativeJourneyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_alternative_journey_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWCONNECTIONSIMPLE: {
          if ("layout/haf_view_connection_simple_0".equals(tag)) {
            return new HafViewConnectionSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_connection_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWGETHELPCONTACT: {
          if ("layout/haf_view_get_help_contact_0".equals(tag)) {
            return new HafViewGetHelpContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_get_help_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWHOMEMODULEDASHBOARD: {
          if ("layout/haf_view_home_module_dashboard_0".equals(tag)) {
            return new HafViewHomeModuleDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_home_module_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWHOMEMODULERSSITEM: {
          if ("layout/haf_view_home_module_rss_item_0".equals(tag)) {
            return new HafViewHomeModuleRssItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_home_module_rss_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWKIDSAPPJOURNEY: {
          if ("layout/haf_view_kidsapp_journey_0".equals(tag)) {
            return new HafViewKidsappJourneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_journey is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWKIDSAPPSTARTTRIP: {
          if ("layout/haf_view_kidsapp_start_trip_0".equals(tag)) {
            return new HafViewKidsappStartTripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_start_trip is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWKIDSAPPSTOP: {
          if ("layout/haf_view_kidsapp_stop_0".equals(tag)) {
            return new HafViewKidsappStopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_stop is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWKIDSAPPTRANSFER: {
          if ("layout/haf_view_kidsapp_transfer_0".equals(tag)) {
            return new HafViewKidsappTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_transfer is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWNEWSFEED: {
          if ("layout/haf_view_news_feed_0".equals(tag)) {
            return new HafViewNewsFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_news_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWNEWSITEMSUMMARY: {
          if ("layout/haf_view_news_item_summary_0".equals(tag)) {
            return new HafViewNewsItemSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_news_item_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWPUSHCHANNELENTRY: {
          if ("layout/haf_view_push_channel_entry_0".equals(tag)) {
            return new HafViewPushChannelEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_push_channel_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWPUSHMESSAGE: {
          if ("layout/haf_view_push_message_0".equals(tag)) {
            return new HafViewPushMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_push_message is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWREGIONSETTINGSENTRY: {
          if ("layout/haf_view_region_settings_entry_0".equals(tag)) {
            return new HafViewRegionSettingsEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_region_settings_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSHOWPERMISSIONBUTTON: {
          if ("layout/haf_view_show_permission_button_0".equals(tag)) {
            return new HafViewShowPermissionButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_show_permission_button is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYCONTENT: {
          if ("layout/haf_view_stationtable_entry_content_0".equals(tag)) {
            return new HafViewStationtableEntryContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_content is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPHEADER: {
          if ("layout/haf_view_stationtable_entry_group_header_0".equals(tag)) {
            return new HafViewStationtableEntryGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPEDVIEW: {
          if ("layout/haf_view_stationtable_entry_grouped_view_0".equals(tag)) {
            return new HafViewStationtableEntryGroupedViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_grouped_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYSIGNET: {
          if ("layout/haf_view_stationtable_entry_signet_0".equals(tag)) {
            return new HafViewStationtableEntrySignetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_signet is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYUNGROUPED: {
          if ("layout/haf_view_stationtable_entry_ungrouped_0".equals(tag)) {
            return new HafViewStationtableEntryUngroupedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_ungrouped is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEMULTIGROUPHEADER: {
          if ("layout/haf_view_stationtable_multi_group_header_0".equals(tag)) {
            return new HafViewStationtableMultiGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_multi_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWDATE: {
          if ("layout/haf_view_stationtable_overview_date_0".equals(tag)) {
            return new HafViewStationtableOverviewDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_overview_date is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWFOOTER: {
          if ("layout/haf_view_stationtable_overview_footer_0".equals(tag)) {
            return new HafViewStationtableOverviewFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_overview_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTATIONTABLETEXT: {
          if ("layout/haf_view_stationtable_text_0".equals(tag)) {
            return new HafViewStationtableTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_text is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSTOPLINESIMPLE: {
          if ("layout/haf_view_stop_line_simple_0".equals(tag)) {
            return new HafViewStopLineSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stop_line_simple is invalid. Received: " + tag);
        }
        // This layout and haf_view_subscription_group are the only two whose binding constructors
        // take a View array. The single view is wrapped in a one-element array, so the same
        // constructor serves both overloads of getDataBinder.
        case  LAYOUT_HAFVIEWSUBSCRIPTIONENTRY: {
          if ("layout/haf_view_subscription_entry_0".equals(tag)) {
            return new HafViewSubscriptionEntryBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSUBSCRIPTIONGROUP: {
          if ("layout/haf_view_subscription_group_0".equals(tag)) {
            // As with the entry layout, the one view becomes element 0, which is the element whose
            // tag the array overload checks.
            return new HafViewSubscriptionGroupBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_group is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, that is, for a layout id not registered above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists. An
    // unregistered layout id with a non-empty array returns null through the lookup as well.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the other views are not read here and reach
      // the binding constructor inside the array as given.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A registered layout other than the two below has no case and falls through to return null.
      // Unlike the single-view overload, a registered layout can therefore yield null here.
      switch(localizedLayoutId) {
        case  LAYOUT_HAFVIEWSUBSCRIPTIONENTRY: {
          if ("layout/haf_view_subscription_entry_0".equals(tag)) {
            // The whole array is passed on, while the single-view overload wraps its one view into
            // a new array for the same constructor.
            return new HafViewSubscriptionEntryBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFVIEWSUBSCRIPTIONGROUP: {
          if ("layout/haf_view_subscription_group_0".equals(tag)) {
            return new HafViewSubscriptionGroupBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_group is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unregistered layout id and for every registered layout without a case above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reading InnerLayoutIdLookup, so such a call does not trigger
    // that nested class's static initializer.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys triggers InnerLayoutIdLookup's static initializer. Java completes
    // that initialization, with its 46 entries, before the get runs, and does so once even under
    // concurrent first calls.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing. Returning tmpVal directly for a missing key would
    // throw a NullPointerException instead of giving 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills all 99 names. Later calls only search the
    // sorted keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property-id-to-name table. As a separate static nested class it is initialized
   * only on first use by convertBrIdToString, not when DataBinderMapperImpl itself loads. Ids 0 to
   * 98 give 99 names, within the initial capacity of 100.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(100);

    static {
      // Id 0 maps to "_all" and is not one of the property names listed after it. The other 98 ids
      // each map to one distinct name.
      sKeys.put(0, "_all");
      sKeys.put(1, "channelData");
      sKeys.put(2, "headerContentDescription");
      sKeys.put(3, "checkInputMode");
      sKeys.put(4, "locationText");
      sKeys.put(5, "additionalText");
      sKeys.put(6, "channel");
      sKeys.put(7, "intervalPushAvailable");
      sKeys.put(8, "subscribed");
      sKeys.put(9, "print2WebButtonsEnabled");
      sKeys.put(10, "rssPushAvailable");
      sKeys.put(11, "alarmStatusContentDescription");
      sKeys.put(12, "action");
      sKeys.put(13, "model");
      sKeys.put(14, "productIcon");
      sKeys.put(15, "productResourceProvider");
      sKeys.put(16, "nameHint");
      sKeys.put(17, "legendText");
      sKeys.put(18, "segmentBackgroundColor");
      sKeys.put(19, "instructionTextVisible");
      sKeys.put(20, "loading");
      sKeys.put(21, "subText");
      sKeys.put(22, "productLineVisible");
      sKeys.put(23, "alarmPaused");
      sKeys.put(24, "emptyResult");
      sKeys.put(25, "mainImageVisible");
      sKeys.put(26, "signetProduct");
      sKeys.put(27, "messageConnectionDescription");
      sKeys.put(28, "actions");
      sKeys.put(29, "journeyPushAvailable");
      sKeys.put(30, "instructionText");
      sKeys.put(31, "scrollButtonVisible");
      sKeys.put(32, "durationText");
      sKeys.put(33, "markerColor");
      sKeys.put(34, "unreadIconDescription");
      sKeys.put(35, "stationNameVisible");
      sKeys.put(36, "showMessageBadge");
      sKeys.put(37, "icon");
      sKeys.put(38, "regionPushAvailable");
      sKeys.put(39, "additionalTextVisible");
      sKeys.put(40, "hasSubText");
      sKeys.put(41, "permissionData");
      sKeys.put(42, "onOffColor");
      sKeys.put(43, "locationHint");
      sKeys.put(44, "onOff");
      sKeys.put(45, "lowerPerlColor");
      sKeys.put(46, "product");
      sKeys.put(47, "locationName");
      sKeys.put(48, "markerStyle");
      sKeys.put(49, "afterStationText");
      sKeys.put(50, "upperPerlColor");
      sKeys.put(51, "print2WebUpdateVisible");
      sKeys.put(52, "pushMessage");
      sKeys.put(53, "alternativesAvailable");
      sKeys.put(54, "durationTextVisible");
      sKeys.put(55, "print2WebDownloadVisible");
      sKeys.put(56, "stationButtonText");
      sKeys.put(57, "messageIconResource");
      sKeys.put(58, "imageResource");
      sKeys.put(59, "pageDescription");
      sKeys.put(60, "info");
      sKeys.put(61, "initials");
      sKeys.put(62, "remindersAvailable");
      sKeys.put(63, "upperPerlStyle");
      sKeys.put(64, "destinationText");
      sKeys.put(65, "subscribing");
      sKeys.put(66, "currentSectionModel");
      sKeys.put(67, "entry");
      sKeys.put(68, "lowerPerlStyle");
      sKeys.put(69, "name");
      sKeys.put(70, "backgroundDrawable");
      sKeys.put(71, "departure");
      sKeys.put(72, "productSignetVisible");
      sKeys.put(73, "scrollButtonText");
      sKeys.put(74, "deleteAvailable");
      sKeys.put(75, "changed");
      sKeys.put(76, "arrival");
      sKeys.put(77, "messageAdapter");
      sKeys.put(78, "stationButtonVisible");
      sKeys.put(79, "expanded");
      sKeys.put(80, "hideHint");
      sKeys.put(81, "alarmStateText");
      sKeys.put(82, "statusTextVisible");
      sKeys.put(83, "stationName");
      sKeys.put(84, "singlePushAvailable");
      sKeys.put(85, "legendTextVisible");
      sKeys.put(86, "hideDistanceView");
      sKeys.put(87, "currentLocation");
      sKeys.put(88, "inputComplete");
      sKeys.put(89, "mainImage");
      sKeys.put(90, "nextSectionModel");
      sKeys.put(91, "sectionVisible");
      sKeys.put(92, "lastEntry");
      sKeys.put(93, "afterStationTextVisible");
      sKeys.put(94, "rSSChannelDescription");
      sKeys.put(95, "regionChannelData");
      sKeys.put(96, "statusText");
      sKeys.put(97, "alternativeButtonVisible");
      // Highest registered id. convertBrIdToString returns null for 99 and above and for any
      // negative id.
      sKeys.put(98, "alternativeButtonSignets");
    }
  }

  /**
   * Holder for the tag-to-layout-id table read only by getLayoutId, and initialized on its first
   * read. Its 46 keys are the same strings that getDataBinder compares against. A tag accepted by
   * a case there therefore resolves here to the layout id that selected that case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Keys end in "_0" exactly as in the switch. Changing a tag string in one place without the
      // other makes getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/haf_emergency_contact_row_0", de.talnolor.android.R.layout.haf_emergency_contact_row);
      sKeys.put("layout/haf_kids_navigate_button_finish_0", de.talnolor.android.R.layout.haf_kids_navigate_button_finish);
      sKeys.put("layout/haf_kids_navigate_page_0", de.talnolor.android.R.layout.haf_kids_navigate_page);
      sKeys.put("layout/haf_kids_navigate_page_expanded_0", de.talnolor.android.R.layout.haf_kids_navigate_page_expanded);
      sKeys.put("layout/haf_kids_navigate_page_not_expanded_0", de.talnolor.android.R.layout.haf_kids_navigate_page_not_expanded);
      sKeys.put("layout/haf_kidsapp_avatar_0", de.talnolor.android.R.layout.haf_kidsapp_avatar);
      sKeys.put("layout/haf_navigate_swipe_card_product_line_0", de.talnolor.android.R.layout.haf_navigate_swipe_card_product_line);
      sKeys.put("layout/haf_screen_app_info_0", de.talnolor.android.R.layout.haf_screen_app_info);
      sKeys.put("layout/haf_screen_global_messages_0", de.talnolor.android.R.layout.haf_screen_global_messages);
      sKeys.put("layout/haf_screen_messages_0", de.talnolor.android.R.layout.haf_screen_messages);
      sKeys.put("layout/haf_screen_news_feed_0", de.talnolor.android.R.layout.haf_screen_news_feed);
      sKeys.put("layout/haf_screen_news_feed_list_0", de.talnolor.android.R.layout.haf_screen_news_feed_list);
      sKeys.put("layout/haf_screen_news_item_0", de.talnolor.android.R.layout.haf_screen_news_item);
      sKeys.put("layout/haf_screen_push_center_main_0", de.talnolor.android.R.layout.haf_screen_push_center_main);
      sKeys.put("layout/haf_screen_subscriptions_0", de.talnolor.android.R.layout.haf_screen_subscriptions);
      sKeys.put("layout/haf_screen_takemethere_initials_edit_0", de.talnolor.android.R.layout.haf_screen_takemethere_initials_edit);
      sKeys.put("layout/haf_screen_takemethere_item_edit_0", de.talnolor.android.R.layout.haf_screen_takemethere_item_edit);
      sKeys.put("layout/haf_screen_takemethere_item_edit_kidsapp_0", de.talnolor.android.R.layout.haf_screen_takemethere_item_edit_kidsapp);
      sKeys.put("layout/haf_screen_takemethere_item_edit_onboarding_0", de.talnolor.android.R.layout.haf_screen_takemethere_item_edit_onboarding);
      sKeys.put("layout/haf_view_alternative_journey_item_0", de.talnolor.android.R.layout.haf_view_alternative_journey_item);
      sKeys.put("layout/haf_view_connection_simple_0", de.talnolor.android.R.layout.haf_view_connection_simple);
      sKeys.put("layout/haf_view_get_help_contact_0", de.talnolor.android.R.layout.haf_view_get_help_contact);
      sKeys.put("layout/haf_view_home_module_dashboard_0", de.talnolor.android.R.layout.haf_view_home_module_dashboard);
      sKeys.put("layout/haf_view_home_module_rss_item_0", de.talnolor.android.R.layout.haf_view_home_module_rss_item);
      sKeys.put("layout/haf_view_kidsapp_journey_0", de.talnolor.android.R.layout.haf_view_kidsapp_journey);
      sKeys.put("layout/haf_view_kidsapp_start_trip_0", de.talnolor.android.R.layout.haf_view_kidsapp_start_trip);
      sKeys.put("layout/haf_view_kidsapp_stop_0", de.talnolor.android.R.layout.haf_view_kidsapp_stop);
      sKeys.put("layout/haf_view_kidsapp_transfer_0", de.talnolor.android.R.layout.haf_view_kidsapp_transfer);
      sKeys.put("layout/haf_view_news_feed_0", de.talnolor.android.R.layout.haf_view_news_feed);
      sKeys.put("layout/haf_view_news_item_summary_0", de.talnolor.android.R.layout.haf_view_news_item_summary);
      sKeys.put("layout/haf_view_push_channel_entry_0", de.talnolor.android.R.layout.haf_view_push_channel_entry);
      sKeys.put("layout/haf_view_push_message_0", de.talnolor.android.R.layout.haf_view_push_message);
      sKeys.put("layout/haf_view_region_settings_entry_0", de.talnolor.android.R.layout.haf_view_region_settings_entry);
      sKeys.put("layout/haf_view_show_permission_button_0", de.talnolor.android.R.layout.haf_view_show_permission_button);
      sKeys.put("layout/haf_view_stationtable_entry_content_0", de.talnolor.android.R.layout.haf_view_stationtable_entry_content);
      sKeys.put("layout/haf_view_stationtable_entry_group_header_0", de.talnolor.android.R.layout.haf_view_stationtable_entry_group_header);
      sKeys.put("layout/haf_view_stationtable_entry_grouped_view_0", de.talnolor.android.R.layout.haf_view_stationtable_entry_grouped_view);
      sKeys.put("layout/haf_view_stationtable_entry_signet_0", de.talnolor.android.R.layout.haf_view_stationtable_entry_signet);
      sKeys.put("layout/haf_view_stationtable_entry_ungrouped_0", de.talnolor.android.R.layout.haf_view_stationtable_entry_ungrouped);
      sKeys.put("layout/haf_view_stationtable_multi_group_header_0", de.talnolor.android.R.layout.haf_view_stationtable_multi_group_header);
      sKeys.put("layout/haf_view_stationtable_overview_date_0", de.talnolor.android.R.layout.haf_view_stationtable_overview_date);
      sKeys.put("layout/haf_view_stationtable_overview_footer_0", de.talnolor.android.R.layout.haf_view_stationtable_overview_footer);
      sKeys.put("layout/haf_view_stationtable_text_0", de.talnolor.android.R.layout.haf_view_stationtable_text);
      sKeys.put("layout/haf_view_stop_line_simple_0", de.talnolor.android.R.layout.haf_view_stop_line_simple);
      sKeys.put("layout/haf_view_subscription_entry_0", de.talnolor.android.R.layout.haf_view_subscription_entry);
      // The two subscription layouts, whose bindings take a View array, are registered here like
      // every other layout. getLayoutId returns a layout id for them without telling single-view
      // and multi-view layouts apart.
      sKeys.put("layout/haf_view_subscription_group_0", de.talnolor.android.R.layout.haf_view_subscription_group);
    }
  }
}
