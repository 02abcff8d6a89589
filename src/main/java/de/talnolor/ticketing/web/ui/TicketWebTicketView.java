/*
 * Shows one ticket row: it inflates its own layout into itself and offers setters for price,
 * title, validity lines, status text and image, and the loading and error indicators. The adapter
 * calls these on each bind. setLoading and setImageTicketStatus both switch the status image, so
 * the order of the calls decides which of the image and the progress bar stays visible.
 */
package de.talnolor.ticketing.web.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.utils.ViewHelper;

public class TicketWebTicketView extends FrameLayout {

    private TextView priceText;
    private TextView titleText;
    private TextView validityBeginText;
    private TextView validityEndText;
    private TextView ticketStatusText;
    private ImageView ticketStatusImage;
    private ProgressBar progressBar;
    private LinearLayout errorView;

    public TicketWebTicketView(Context context) {
        super(context);
        initViews();
    }

	private void initViews() {
		// Attaching to the root puts the layout's children directly into this FrameLayout, so the
		// lookups below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.haf_view_webticket, this, true);

		priceText = findViewById(de.talnolor.common.R.id.ticketweb_price_text);
		titleText = findViewById(de.talnolor.common.R.id.ticketweb_title_text);
		validityBeginText = findViewById(de.talnolor.common.R.id.ticketweb_validity_begin_text);
		validityEndText = findViewById(de.talnolor.common.R.id.ticketweb_validity_end_text);
		ticketStatusText = findViewById(de.talnolor.common.R.id.ticketweb_ticket_status_text);
		ticketStatusImage = findViewById(de.talnolor.common.R.id.ticketweb_ticket_status_img);
		progressBar = findViewById(de.talnolor.common.R.id.ticketweb_progressbar);
		errorView = findViewById(de.talnolor.common.R.id.ticketweb_error_view);
	}

    public void setTextTicketPrice(String text) {
        priceText.setText(text);
    }

    public void setTextTicketTitle(String text) {
        titleText.setText(text);
    }

    /**
     * Null or empty text clears the validity line, so a recycled row does not keep another
     * ticket's validity line.
     */
    public void setTextTicketValidityBegin(String text) {
        if(text != null && !text.isEmpty()) {
            validityBeginText.setText(text);
        } else {
            validityBeginText.setText("");
        }
    }

    /**
     * Same clearing rule as the begin line, so a recycled row never keeps another ticket's end
     * date.
     */
    public void setTextTicketValidityEnd(String text) {
        if(text != null && !text.isEmpty()) {
            validityEndText.setText(text);
        } else {
            validityEndText.setText("");
        }
    }

    public void setTextTicketStatus(String text) {
        ticketStatusText.setText(text);
    }

    public void setImageTicketStatus(int resource) {
        // A resource of 0 or less changes nothing, so the previous image and its visibility stay;
        // a positive one shows the image and hides the progress bar.
        if(ticketStatusImage != null && resource > 0) {
            ViewHelper.setVisibleOrGone(ticketStatusImage, true);
            setLoading(false);
            ticketStatusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), resource));
        }
    }

    /**
     * True shows the progress bar and hides the status image; false does the reverse.
     */
    public void setLoading(boolean bool) {
        ViewHelper.setVisibleOrGone(ticketStatusImage, !bool);
        ViewHelper.setVisibleOrGone(progressBar, bool);
    }

    public void setError(boolean bool) {
        // The error view is shown for true and gone for false.
        ViewHelper.setVisibleOrGone(errorView, bool);
    }

}
