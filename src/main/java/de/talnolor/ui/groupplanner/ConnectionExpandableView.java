/*
 * Header row for a connection group: it inflates its own layout into itself, tints the optional
 * right button with the primary color and exposes setters for that button and the title.
 * setExpanded records the state and posts an ExpandIconUpdater, which swaps the button icon
 * between expand and collapse.
 */
package de.talnolor.ui.groupplanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import de.talnolor.android.R;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.utils.AppUtils;

/**
 * {@link ExpandableView} with an optional button on the right and a collapsed
 * and expanded state.
 *
 */
public class ConnectionExpandableView extends ExpandableView {

    /**
     * Package-visible so ExpandIconUpdater can set its image; null when the layout lacks the
     * button id, which each setter here checks.
     */
    ImageButton rightButton;
    private boolean expanded = false;
    private View container;

    public ConnectionExpandableView(Context context) {
        this(context, null);
    }

    public ConnectionExpandableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public ConnectionExpandableView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews();
    }

    /**
     * Called from both inflating constructors; attachToRoot true adds the inflated layout to this
     * view.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_expandable_connection, this, true);

        rightButton = findViewById(de.talnolor.common.R.id.button_right_action);
        if (rightButton != null) {
            rightButton.setColorFilter(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_primary));
        }
        container = findViewById(de.talnolor.common.R.id.expandable_connection_container);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(de.talnolor.common.R.id.expandable_connection_container_title)).setText(title);
    }

    @Deprecated
    public void setRightCommandButtonIcon(int resDrawable) {
        if (rightButton != null) {
            // -1 means no icon: the button is removed from layout instead of showing an empty
            // image.
            if (resDrawable == -1) {
                rightButton.setVisibility(GONE);
            } else {
                rightButton.setImageResource(resDrawable);
                rightButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setRightCommandButtonDescription(String description) {
        if (rightButton != null) {
            rightButton.setContentDescription(description);
        }
    }

    public void setRightCommandButtonClickable(boolean clickable) {
        if (rightButton != null) {
            rightButton.setClickable(clickable);
        }
    }

    public void setRightCommandButtonBackground(Drawable newBackground) {
        if (rightButton != null) {
            ViewCompat.setBackground(rightButton, newBackground);
        }
    }

    /**
     * The listener goes on the whole container, not on the button, so a tap anywhere in the row
     * fires it; nothing is set if the container id is missing.
     */
    public void setRightCommandButtonListener(OnClickListener listener) {
        if (container != null) {
            container.setOnClickListener(listener);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The icon change is handed to AppUtils.runOnUiThread rather than applied directly.
        AppUtils.runOnUiThread(new ExpandIconUpdater(this, expanded));
    }
}
