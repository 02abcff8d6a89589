/*
 * Wraps one push-message row. The constructor inflates the message layout into this LinearLayout
 * and keeps its data binding, and setMessage passes a Message model to that binding for display.
 */
package de.talnolor.ui.notification.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafViewPushMessageBinding;
import de.talnolor.ui.notification.viewmodel.Message;

public class MessageView extends LinearLayout {

    private HafViewPushMessageBinding binding;

    public MessageView(Context context) {
        super(context);
        inflateView();
    }

    private void inflateView() {
        // The layout is inflated with attachToRoot false and then added explicitly, so the binding
        // is created on the inflated child rather than on this container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_push_message, this, false);
        addView(view);
        binding = HafViewPushMessageBinding.bind(view);
    }

    public void setMessage(Message message) {
        binding.setPushMessage(message);
    }

}
