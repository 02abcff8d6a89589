/*
 * Shows realtime hints for one connection: cancelled, or otherwise an alternative note plus either
 * a missed-connection warning or message info. setConnection stores the connection and calls
 * updateViews. updateViews first hides all three texts, then picks which to show by fixed
 * priority. It hides the whole view when none applies and finally sets a content description built
 * from the visible texts.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ViewHelper;

public class OverviewRealtimeView extends LinearLayout {

    protected FullConnection connection;
    protected TextView canceledText;
    protected TextView alternativeText;
    protected TextView himText;

    public OverviewRealtimeView(Context context) {
        super(context);
        initViews();
    }

    public OverviewRealtimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OverviewRealtimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout must supply text_canceled and text_him, since updateViews uses them without null
     * checks when it shows them.
     */
    protected void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_ov_realtime, this, true);
        canceledText = findViewById(de.talnolor.common.R.id.text_canceled);
        himText = findViewById(de.talnolor.common.R.id.text_him);
        alternativeText = findViewById(de.talnolor.common.R.id.text_alternative);
    }

    /**
     * The connection must be non-null because updateViews reads it directly.
     */
    public void setConnection(FullConnection connection) {
        this.connection = connection;
        updateViews();
    }

    protected void updateViews() {
        // Every text starts hidden so that nothing shown for an earlier connection survives.
        if (canceledText != null) {
            canceledText.setVisibility(GONE);
        }

        if (alternativeText != null) {
            alternativeText.setVisibility(GONE);
        }

        if (himText != null) {
            himText.setVisibility(GONE);
        }

        boolean hasText = false;

        boolean atLeastOneCanceled = false;
        // A part counts as cancelled if either its departure or its arrival is cancelled; the loop
        // checks all parts without stopping early.
        for (int i = 0; i < connection.getPartCount(); i++) {
            if (connection.getPartAt(i).getTo().isCancelled() || connection.getPartAt(i).getFrom().isCancelled()) {
                atLeastOneCanceled = true;
            }
        }

        // Cancellation takes priority, so the alternative and him texts stay hidden in that case.
        if (atLeastOneCanceled || connection.getProblemState()==TalnolorDataTypes.ProblemState.CANCEL) {
            canceledText.setText(de.talnolor.common.R.string.haf_ov_rt_cancelled);
            canceledText.setVisibility(VISIBLE);
            hasText = true;
        } else {

            if (alternativeText != null && connection.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE) {
                alternativeText.setText(de.talnolor.common.R.string.haf_ov_rt_alternative);
                alternativeText.setVisibility(VISIBLE);
                hasText = true;
            }

            // A missed-connection warning is shown for a too-late or too-early problem state, or
            // for any change rating after NO_INFO in enum order.
            if (connection.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE || connection.getProblemState()== TalnolorDataTypes.ProblemState.TOOEARLY
                    || connection.getChangeRating().compareTo(TalnolorDataTypes.ChangeRating.NO_INFO) > 0) {
                himText.setText(de.talnolor.common.R.string.haf_ov_rt_missed);
                himText.setVisibility(VISIBLE);
                himText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_ic_rt_critical, 0, 0, 0);
                hasText = true;
            } else {

                // Messages on the connection itself and on all parts are summed.
                int messages = connection.messageCount();
                for (int i = 0; i < connection.getPartCount(); i++) {
                    messages += connection.getPartAt(i).messageCount();
                }


                if (messages == 1) {
                    Message lastOne = null;
                   // With a total of exactly 1 there is either one connection message or exactly
                   // one part holding one message, so at most one match is found.
                   if (connection.messageCount()==1) {
                       lastOne = connection.getMessage(0);
                   } else {
                       for (int i=0; i<connection.getPartCount(); i++) {
                           if (connection.getPartAt(i).messageCount()==1) {
                               lastOne = connection.getPartAt(i).getMessage(0);
                           }
                       }
                   }

                    if (lastOne != null) {
                        // Source text is preferred with destination as fallback; if both are null,
                        // no hint is shown for this message.
                        String text = lastOne.getSource();
                        if (text == null) {
                            text = lastOne.getDestination();
                        }

                        if (text != null) {
                            ViewHelper.setHtmlText(himText, text);
                            himText.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getMessageIcon(getContext(), lastOne), null, null, null);
                            himText.setVisibility(VISIBLE);
                            hasText = true;
                        }
                    }

                } else if (messages > 0) {
                    himText.setText(R.string.haf_ov_rt_messages);
                    himText.setVisibility(VISIBLE);
                    hasText = true;
                }
            }
        }
        // The whole view is hidden when there is no hint and shown again when new data has one.
        if (!hasText) {
            // The view is hidden when empty and made visible again when new data has hints.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        this.setContentDescription(buildContentDescription());
    }


    /**
     * Joins the visible texts after the warning prefix in the order cancelled, him, alternative,
     * each separated by a comma.
     */
    public CharSequence buildContentDescription() {
        String description = getContext().getResources().getString(de.talnolor.common.R.string.haf_warning);
        if (canceledText != null && canceledText.getVisibility()==VISIBLE) {
            description += ", " + canceledText.getText();
        }
        if (himText != null && himText.getVisibility()==VISIBLE) {
            description += ", " + himText.getText();
        }
        if (alternativeText != null && alternativeText.getVisibility()==VISIBLE) {
            description += ", " + alternativeText.getText();
        }

        return description;
    }

}
