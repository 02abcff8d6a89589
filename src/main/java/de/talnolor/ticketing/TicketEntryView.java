/*
 * Builds one row of the ticket list: a horizontal layout that inflates its own entry layout and
 * offers setters for the name, the info text and the image. Each constructor calls init, which has
 * to run before any setter so the child views are found.
 */
package de.talnolor.ticketing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.utils.ViewHelper;

public class TicketEntryView extends LinearLayout {

    ImageView imageView;
    TextView nameView;
    TextView infoView;

    public TicketEntryView(Context context) {
        super(context);
        init();
    }

    public TicketEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TicketEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        // The third argument is true, so the layout's children are added to this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_ticket_entry, this, true);

        imageView = findViewById(de.talnolor.common.R.id.image_ticket_entry);
        nameView = findViewById(de.talnolor.common.R.id.text_ticket_name);
        infoView = findViewById(de.talnolor.common.R.id.text_ticket_info);
    }

    public void setNameText(CharSequence text) {
        // The null check keeps the setter harmless if the inflated layout lacks this id. Setting
        // text also forces the view visible.
        if (nameView != null) {
            nameView.setText(text);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    public void setInfoText(CharSequence text) {
        if (infoView != null) {
            infoView.setText(text);
            infoView.setVisibility(View.VISIBLE);
        }
    }

    public void setImageVisibility(boolean visible) {
        ViewHelper.setVisibleOrGone(imageView, visible);
    }
}
