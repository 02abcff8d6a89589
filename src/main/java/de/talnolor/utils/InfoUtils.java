package de.talnolor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.LegendFragment;
import de.talnolor.data.connection.KernelManager;
import de.talnolor.licenses.OssLicenseHelper;
import de.talnolor.request.UrlBuilder;

public final class InfoUtils {

    public static void showInfo(final BaseFragment parent, final Context context, ScreenNavigator callbackScreen) {
        // The default "NO" makes a missing option behave like an explicit "NO". Any other value is
        // used as the page address in openInfoUrl.
        if (AppConfig.getInstance().getStringOption("URL_INFO", "NO").compareTo("NO") == 0) {
            showInfoDialog(context);
        } else {
            openInfoUrl(parent, context, callbackScreen);
        }
    }

    private static void showInfoDialog(final Context context) {
        final Resources resources = context.getResources();
        final SpannableStringBuilder content = new SpannableStringBuilder();
        final String buildDevInfo = AppUtils.getBuildDevelopInfo();
        // The blank-line separator after the developer info is appended only when that info is
        // non-empty, so an empty value adds no extra blank lines.
        content
                .append(AppUtils.getBuildVersionLabel())
                .append("\n\n")
                .append(resources.getString(de.talnolor.common.R.string.haf_info_version)).append(" ")
                .append(AppUtils.getVersionString(true)).append("\n\n")
                .append(buildDevInfo)
                .append(TextUtils.isEmpty(buildDevInfo) ? "" : "\n\n")
                .append(resources.getString(de.talnolor.common.R.string.haf_info_liability)).append("\n\n")
                .append(resources.getString(R.string.haf_info_copyright, AppUtils.getBuildYear())).append("\n\n")
                .append(KernelManager.getPlanInfo(context));
        // The legal line is appended after the plan info, and tapping it runs showLicense with the
        // same context.
        content.append(DisplayFormatter.makeClickable(resources.getString(R.string.haf_info_legal), () -> showLicense(context)));

        DialogUtils.showDialog(context, context.getResources().getString(de.talnolor.common.R.string.haf_info), content);
    }

    private static void showLicense(Context context) {
        OssLicenseHelper.showLicenses(context);
    }

    private static void openInfoUrl(BaseFragment parent, final Context context, ScreenNavigator callbackScreen) {
        final String title = context.getString(de.talnolor.common.R.string.haf_info);
        String url = AppConfig.getInstance().getStringOption("URL_INFO", "");
        url = UrlBuilder.localizeUrl(context, url);

        Uri.Builder ub = Uri.parse(url).buildUpon();
        // Each version parameter is added only when its option is present, and the option's value
        // becomes the query key. For example, a URL_INFO_VERNO value of v with version code 42
        // appends v=42 to the localized address.
        if (AppConfig.getInstance().getBooleanPresence("URL_INFO_VEROUTPUT")) {
            ub.appendQueryParameter(AppConfig.getInstance().getStringOption("URL_INFO_VEROUTPUT", ""), AppUtils.getVersionString(true));
        }
        if (AppConfig.getInstance().getBooleanPresence("URL_INFO_VERNO")) {
            ub.appendQueryParameter(AppConfig.getInstance().getStringOption("URL_INFO_VERNO", ""), String.valueOf(AppUtils.getVersionCode()));
        }
        if (AppConfig.getInstance().getBooleanPresence("URL_INFO_YEAR")) {
            ub.appendQueryParameter(AppConfig.getInstance().getStringOption("URL_INFO_YEAR", ""), AppUtils.getBuildYear());
        }
        LegendFragment n = new LegendFragment(parent, ub.build().toString(), title, false);
        n.setScreenName("imprint");
        if (OssLicenseHelper.buildLicenseText(context).length() >= 0) {
            // URL_INFO_LICENSE overrides the link address. Otherwise the address is the app's
            // interapp scheme followed by ://licensetext, and opening that link inside the
            // fragment shows the license list.
            String link = AppConfig.getInstance().getStringOption("URL_INFO_LICENSE", context.getString(de.talnolor.common.R.string.haf_interapp_intent_filter_scheme) + "://licensetext");
            n.addLinkHandler(link, () -> showLicenseFromLink(context));
        }


        // A null parent selects replaceWithTag with the tag info, and a non-null parent selects
        // replaceAt; each call passes its own fixed numeric argument.
        if (parent == null) {
            callbackScreen.replaceWithTag(n, null, "info", 12);
        } else {
            callbackScreen.replaceAt(n, null, 7);
        }
    }

    private static void showLicenseFromLink(Context context) {
        OssLicenseHelper.showLicenses(context);
    }
}
