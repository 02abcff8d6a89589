package de.talnolor.ui.viewmodel;

import android.os.Build;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.licenses.OssLicenseHelper;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DeviceInfo;

public class AppInfoViewModel {

    private AppAccessor app;

    public AppInfoViewModel(AppAccessor app) {
        this.app = app;
    }

    /**
     * Shown unless the SETTINGS_SHOW_SYSTEM_INFO option is set to false; a missing option counts
     * as true.
     */
    public boolean isSystemInfoVisible() {
        return AppConfig.getInstance().getBooleanOption("SETTINGS_SHOW_SYSTEM_INFO", true);
    }

    public String getAppName() {
        return app.getContext().getString(R.string.haf_app_name);
    }

    public String getCopyrightString() {
        return app.getContext().getString(de.talnolor.common.R.string.haf_info_copyright, AppUtils.getBuildYear());
    }

    public String getAppVersion() {
        return AppUtils.getVersionString(true);
    }

    public String getModel() {
        return DeviceInfo.getModel();
    }

    public String getSystemVersion() {
        // The numeric API level as text, so an SDK_INT of 33 becomes "33".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getPlayServicesVersion() {
        return DeviceInfo.getPlayServicesVersion(app.getContext());
    }

    public String getLanguage() {
        return DeviceInfo.getLanguage(app.getContext());
    }

    public String getLocale() {
        return DeviceInfo.getLocale(app.getContext());
    }

    public String getTimezone() {
        return DeviceInfo.getTimezone();
    }

    public void showLegalNotice() {
        OssLicenseHelper.showLicenses(app.getContext());
    }
}
