/*
 * Builds a mail-compose intent for user feedback from overridable hooks for recipients, subject
 * and body. It then launches a mail app, or shows a toast when none can handle the intent.
 * Recipients come from the app config, and the body embeds a summary of device information. A null
 * result from an optional hook leaves out that extra.
 */
package de.talnolor.reviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DeviceInfo;

public class FeedbackMailer implements ReviewManager.FeedbackAction {
    /**
     * This context is used for string resources and device info, while send launches with the
     * context passed to it.
     */
    private final Context context;

    public FeedbackMailer(Context context) {
        this.context = context;
    }

    @Override
    public void send(Context context) {
        // A bare mailto URI limits the matching apps to ones that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO)
                .setType("text/plain")
                .setData(Uri.parse("mailto:"));

        // getToRecipients may throw when no address is configured, which aborts send before
        // anything is launched.
        intent.putExtra(Intent.EXTRA_EMAIL, getToRecipients());

        if (getCcRecipients() != null) {
            intent.putExtra(Intent.EXTRA_CC, getCcRecipients());
        }

        if (getBccRecipients() != null) {
            intent.putExtra(Intent.EXTRA_BCC, getBccRecipients());
        }

        if (getSubject() != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, getSubject());
        }

        String content = getContent();
        if (content != null) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }

        // Checking for a resolving activity first avoids the exception startActivity throws when
        // no mail app is installed.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.haf_error_smartreview_feedback, Toast.LENGTH_SHORT).show();
        }
    }

    protected String[] getToRecipients() {
        String[] feedbackMails = AppConfig.getInstance().getStringArrayOption("SMARTREVIEW_FEEDBACK_MAIL", "");
        // Both a zero-length array and a single empty entry such as {""} count as not configured.
        boolean emailSet = feedbackMails != null && feedbackMails.length > 0 && !(feedbackMails.length == 1 && TextUtils.isEmpty(feedbackMails[0]));
        // When the check-disable flag is set, no exception is thrown and the possibly empty array
        // is returned as is.
        if (!AppConfig.getInstance().getBooleanOption("SMARTREVIEW_DISABLE_FEEDBACK_MAIL_CHECK", false) && !emailSet) {
            throw new RuntimeException("No feedback email configured.");
        }

        return feedbackMails;
    }

    @Nullable
    protected String getSubject() {
        return context.getString(R.string.haf_smartreview_feedback_mail_subject);
    }

    @Nullable
    protected String getContent() {
        return context.getString(R.string.haf_smartreview_feedback_mail_content, getDeviceInfo());
    }

    /**
     * Each entry ends in a newline, and SDK_INT gives the numeric API level rather than a release
     * name.
     */
    protected String getDeviceInfo() {
        String mailContent = "";
        mailContent += "App: " + AppUtils.getBuildVersionLabel() + " (" + AppUtils.getVersionString(true) + ")\n";
        mailContent += "Model: " + DeviceInfo.getModel() + "\n";
        mailContent += "System version: " + Build.VERSION.SDK_INT + "\n";
        mailContent += "Play Services version: " + DeviceInfo.getPlayServicesVersion(context) + "\n";
        mailContent += "Language: " + DeviceInfo.getLanguage(context) + "\n";
        mailContent += "Locale: " + DeviceInfo.getLocale(context) + "\n";
        mailContent += "Timezone: " + DeviceInfo.getTimezone() + "\n";
        return mailContent;
    }

    @Nullable
    protected String[] getCcRecipients() {
        return null;
    }

    @Nullable
    protected String[] getBccRecipients() {
        return null;
    }
}
