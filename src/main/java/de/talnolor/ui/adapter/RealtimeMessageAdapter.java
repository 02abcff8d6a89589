package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a view for each realtime message of the given data.
 */
public class RealtimeMessageAdapter<T extends ItemList> extends DataAdapter<T>
{

    /**
     * Views are built up front, so getCount() and getView() only read this list, and it must be
     * rebuilt whenever the data changes.
     */
    protected List<View> views;

    public RealtimeMessageAdapter(Context context, T data)
    {
        super(context, data);
        buildViews();
    }

    /**
     * Returns the number of views that have been created for this list.
     *
     * @return the views count
     */
    @Override
    public int getCount()
    {
        return views.size();
    }

    /**
     * Returns the view at the given position, if any.
     *
     * @param position the position of the view to return
     * @param parent   the parent viewGroup for the created views
     * @return the view at the given position
     */
    @Override
    public View getView(int position, ViewGroup parent)
    {
        // Returns the prebuilt view, so the same instance is handed out on every call for a
        // position. The parent is ignored.
        return views.get(position);
    }

    /**
     * Not used by this adapter. It will always return null.
     *
     * @param parent   the parent viewGroup for the new view
     * @return null
     */
    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    /**
     * @param data The data you want to set inside this adapter
     * @see de.talnolor.ui.adapter.DataAdapter#setData(de.talnolor.data.ItemList)
     */
    @Override
    public void setData(T data)
    {
        super.setData(data);
        // The views must be rebuilt after the data is replaced, or getCount() and getView() would
        // go on showing the old data.
        buildViews();
    }

    /**
     * (Re)builds the list & style of this Adapters' views.
     */
    protected void buildViews()
    {
        // A new list, not clear(), so views handed out earlier are not changed under callers. Null
        // data leaves the list empty.
        views = new ArrayList<>();
        if (data != null)
        {
            if (data instanceof FullConnection)
            {
                // A stop cancellation in a section takes the place of both the alternative and the
                // missed notices; those two are shown only when no such cancellation exists.
                Message cancelInSections = getCancelledStopMessage((FullConnection) data);
                if (null != cancelInSections)
                {
                    views.add(createMessageView(cancelInSections));
                }
                else
                {
                    Message alternative = getAlternativeMessage((FullConnection) data);
                    if (null != alternative)
                    {
                        views.add(createMessageView(alternative));
                    }
                    Message missed = getMissedMessage((FullConnection) data);
                    if (null != missed)
                    {
                        views.add(createMessageView(missed));
                    }
                }
            }
            else if (data instanceof MultiConnection)
            {
                Message cancel = getCancelledMessage((MultiConnection) data);
                if (null != cancel)
                {
                    views.add(createMessageView(cancel));
                }
            }

            // The data's own messages always follow the generated notices, and shouldShow()
            // decides which of them appear.
            for (int i = 0; i < data.messageCount(); i++)
            {
                if (shouldShow(data.getMessage(i)))
                {
                    views.add(createMessageView(data.getMessage(i)));
                }
            }
        }
    }

    /**
     * Checks the missed state of the connection and creates a message for it
     *
     * @param c The connection for which the message should be created
     * @return An attention grabbing missed message, or null, if no missed state was found
     */
    protected Message getMissedMessage(FullConnection c)
    {
        String missedMessageText;
        int level;
        // Only the TOOLATE and TOOEARLY problem states produce a missed notice; every other state
        // returns null.
        if (c.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE || c.getProblemState() == TalnolorDataTypes.ProblemState.TOOEARLY)
        {
            missedMessageText = context.getString(R.string.haf_ov_rt_missed);
            level = 1;
        }
        else
        {
            return null;
        }

        MessageBuilder builder = new MessageBuilder();
        builder.setKey("critical").setHeadline(missedMessageText).setOrder(level).setTitle("critical").setActive(true);
        return builder.build();
    }

    /**
     * Checks if the given connection is cancelled and returns the correct message for this
     *
     * @param c The connection to check for cancellation
     * @return An attention grabbing red cancel message, or null if the connection is not cancelled
     */
    protected Message getCancelledMessage(MultiConnection c)
    {
        // A cancel notice appears only when cancellation text in sections is enabled and the
        // connection runs from an interchange to a terminal stop.
        if (MainConfig.getInstance().isCancellationTextInSection() && c.getFrom().isInterchange() && c.getTo().isTerminal())
        {
            String cancelMessageText = context.getString(R.string.haf_ov_rt_cancelled);
            int level = 1;
            MessageBuilder builder = new MessageBuilder();
            builder.setKey("cancel").setHeadline(cancelMessageText).setOrder(level).setTitle("cancel").setActive(true).setColor(0xffff0000);
            return builder.build();
        }

        return null;
    }

    /**
     * Checks, if there is a cancellation of a stop within a section contained in the given connection.
     *
     * @param c The connection to check for cancellation of stops
     * @return A new Message if there is a cancellation in a section, null if there is no cancellation within the
     * sections
     */
    protected Message getCancelledStopMessage(FullConnection c)
    {
        // This check is the reverse of getCancelledMessage(), so at most one of the two
        // cancellation styles applies for a given configuration.
        if (!MainConfig.getInstance().isCancellationTextInSection())
        {
            int length = c.getPartCount();
            for (int i = 0; i < length; i++)
            {
                ConSection conn = c.getPartAt(i);
                if (conn instanceof MultiConnection && (conn.getFrom().isInterchange() || conn.getTo().isTerminal()))
                {
                    MultiConnection mC = (MultiConnection) conn;
                    Part startPart = null;
                    Part lastPart = null;
                    // Finds the first interchange part, then extends lastPart over the run of
                    // terminal parts after it, and stops at the first non-terminal part after that
                    // run. Example: the flags I, T, T, N, T give a range from the first part to
                    // the third.
                    for (int j = 0; j < mC.getSectionCount(); j++)
                    {
                        Part part = mC.getSection(j);
                        if (startPart == null && part.isInterchange())
                        {
                            startPart = part;
                        }
                        if (startPart != null && part.isTerminal())
                        {
                            lastPart = part;
                        }
                        if (lastPart != null && !part.isTerminal())
                        {
                            break;
                        }
                    }
                    // Only the first matching section produces a message; later sections are not
                    // checked.
                    if (startPart != null && lastPart != null)
                    {
                        String cancelMessageText = context.getString(R.string.haf_cd_rt_cancel,
                                DisplayFormatter.getEventTitle(context, conn), startPart.getOrigin().getLabel(),
                                lastPart.getOrigin().getLabel());
                        MessageBuilder builder = new MessageBuilder();
                        builder.setKey("cancel").setHeadline(cancelMessageText).setOrder(1).setTitle("cancel").setActive(true);
                        return builder.build();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks if the given connection is alternative and returns the correct message.
     *
     * @param c The connection to check for alternativeness
     * @return A new Message when the connection is an alternative, null if it is not.
     */
    protected Message getAlternativeMessage(FullConnection c)
    {
        if (c.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE)
        {
            String alternativeMessageText = context.getString(R.string.haf_cd_rt_alternative);

            MessageBuilder builder = new MessageBuilder();
            builder.setKey("alternative").setHeadline(alternativeMessageText).setOrder(1).setColor(0xffff0000).setTitle("alternative").setActive(true);
            return builder.build();
        }

        return null;
    }

    /**
     * Makes a view with all the styles and data of the given message.
     *
     * @param message The message to set into the view
     * @return The view that now represents this message
     */
    protected View createMessageView(Message message)
    {
        // Inflated with a null parent, so the layout params of the root element are not applied to
        // the view.
        View view = LayoutInflater.from(context).inflate(de.talnolor.android.R.layout.haf_view_rt_message, null);
        int level = message.getLevel();
        if (level == 0)
        {
            level = ContextCompat.getColor(context, R.color.haf_message_text);
        }
        TextView head = view.findViewById(R.id.text_rt_message_head);
        TextView lead = view.findViewById(R.id.text_rt_message_lead);
        // Both header lines start hidden. A source takes priority over a destination, so at most
        // one of them is shown.
        head.setVisibility(View.GONE);
        lead.setVisibility(View.GONE);
        if (message.getSource() != null)
        {
            ViewHelper.setTextOrHide(head, message.getSource());
            head.setTextColor(level);
            head.setVisibility(View.VISIBLE);
        }
        else if (message.getDestination() != null)
        {
            ViewHelper.setTextOrHide(lead, message.getDestination());
            lead.setTextColor(level);
            lead.setVisibility(View.VISIBLE);
        }
        TextView text = view.findViewById(R.id.text_rt_message_text);
        // The base row always hides the message text; RealtimeTextMessageAdapter shows it again.
        text.setVisibility(View.GONE);
        ImageView icon = view.findViewById(R.id.image_rt_message_icon);
        icon.setImageDrawable(DrawableUtils.getMessageIcon(context, message));

        if (message.getAttribute() != null)
        {
            // Only messages that have an attribute become clickable; no click listener is set
            // here.
            view.setClickable(true);
        }
        return view;
    }

    /**
     * Hook for subclasses to filter the data's own messages; the default shows all of them.
     */
    protected boolean shouldShow(Message msg)
    {
        return true;
    }

}
