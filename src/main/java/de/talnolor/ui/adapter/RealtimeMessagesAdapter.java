/*
 * Builds the realtime message views for a connection on top of RealtimeMessageAdapter. buildViews
 * counts messages on the connection and all its parts, then lets the base class build; with at
 * most one message, part messages are added one by one, otherwise one generic summary is added
 * unless problems exist. A cancellation message is produced only when problems exist, and an
 * alternative message only for connections marked as alternatives.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;

public class RealtimeMessagesAdapter<T extends FullConnection> extends RealtimeMessageAdapter<T> {
    private int messageCount;

    public RealtimeMessagesAdapter(Context context, T connection) {
        super(context, connection);
    }

    @Override
    protected void buildViews() {
        // Counts the connection and every part: one connection message plus 0 and 1 in two parts
        // gives 2, which switches to the summary.
        messageCount = data.messageCount();
        for (int i = 0; i < data.getPartCount(); i++) {
            messageCount += data.getPartAt(i).messageCount();
        }
        super.buildViews();

        // With problems, shouldShow is false for every message, so this loop adds nothing.
        if (messageCount <= 1) {
            for (int i = 0; i < data.getPartCount(); i++) {
                for (int j = 0; j < data.getPartAt(i).messageCount(); j++) {
                    de.talnolor.data.Message message = data.getPartAt(i).getMessage(j);
                    if (shouldShow(message)) {
                        views.add(createMessageView(message));
                    }
                }
            }
        }

        // The summary uses key "generic" and order 1 and replaces the individual messages.
        if (!hasProblems() && messageCount > 1) {
            String realtimeMessage = context.getString(R.string.haf_ov_rt_messages);
            de.talnolor.data.Message summaryMessage = new MessageBuilder().setKey("generic").setHeadline(realtimeMessage).setOrder(1).build();
            views.add(createMessageView(summaryMessage));
        }
    }

    @Override
    protected boolean shouldShow(de.talnolor.data.Message message) {
        // Ignores the message itself, so either all messages pass or none does.
        return !hasProblems() && messageCount <= 1;
    }

    @Override
    protected de.talnolor.data.Message getCancelledStopMessage(FullConnection connection) {
        if (hasProblems()) {
            String message = context.getString(de.talnolor.common.R.string.haf_ov_rt_cancelled);
            return new MessageBuilder().setKey("cancel").setHeadline(message).setOrder(1).setColor(Color.RED).setTitle("cancel").setActive(true).build();
        }
        return null;
    }

    @Override
    protected de.talnolor.data.Message getAlternativeMessage(FullConnection connection) {
        if (connection.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE) {
            String message = context.getString(de.talnolor.common.R.string.haf_cd_rt_alternative);
            return new MessageBuilder().setKey("alternative").setHeadline(message).setOrder(1).setTitle("alternative").setActive(true).build();
        }
        return null;
    }

    /**
     * True when any part arrives with realtime data or departs cancelled, or when the whole
     * connection is marked CANCEL; the loop checks every part without stopping early.
     */
    private boolean hasProblems() {
        boolean hasRealtimeMessage = false;
        for (int i = 0; i < data.getPartCount(); i++) {
            if (data.getPartAt(i).getTo().isRealtime() || data.getPartAt(i).getFrom().isCancelled()) {
                hasRealtimeMessage = true;
            }
        }
        return hasRealtimeMessage || data.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }
}
