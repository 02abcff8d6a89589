/*
 * Extends the realtime message views with the message's platform text, in the same color as the
 * headline.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.ItemList;
import de.talnolor.data.Message;
import de.talnolor.utils.ViewHelper;

/**
 * Shows realtime messages like the RealtimeMessageAdapter and additionally shows the message text.
 */
public class RealtimeTextMessageAdapter<T extends ItemList> extends RealtimeMessageAdapter<T>
{

    public RealtimeTextMessageAdapter(Context context, T data)
    {
        super(context, data);
        buildViews();
    }

    @Override
    protected View createMessageView(Message message)
    {
        // The base view arrives with its text hidden; here it is shown only when a platform value
        // exists.
        View view = super.createMessageView(message);
        TextView text = view.findViewById(R.id.text_rt_message_text);
        if (message.getPlatform() != null)
        {
            ViewHelper.setTextOrHide(text, message.getPlatform());
            // The level is used directly as a color int, and 0 falls back to the default message
            // text color resource.
            int level = message.getLevel();
            if (level == 0)
            {
                level = ContextCompat.getColor(context, R.color.haf_message_text);
            }
            text.setTextColor(level);
            text.setVisibility(View.VISIBLE);
        }
        else
        {
            text.setVisibility(View.GONE);
        }
        return view;
    }
}
