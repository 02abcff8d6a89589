/*
 * Caption header for a tariff group. It inflates a simple or a full layout depending on the
 * configured tariff layout mode, then offers setters for caption text, group icon, description,
 * header messages and dividers. Views absent from the chosen layout stay null after initViews,
 * which is why several setters check for null first.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.data.ItemList;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewHelper;

public class TariffCaptionView extends FrameLayout {

    private TextView captionView;
    private ImageView iconView;
    private TextView groupDescView;
    private CustomListView messageList;
    private View dividerTop;
    private View dividerBottom;

    public TariffCaptionView(Context context) {
        super(context);
        initViews();
    }

    public TariffCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TariffCaptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Full width, with the height wrapping the inflated content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int resId = MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE ?
                R.layout.haf_view_tariff_caption_simple : R.layout.haf_view_tariff_caption;
        // Attached directly to this frame, so the layout's root becomes this view's child.
        LayoutInflater.from(getContext()).inflate(resId, this, true);

        captionView = findViewById(de.talnolor.common.R.id.text_tariff_caption);
        iconView = findViewById(de.talnolor.common.R.id.image_tariffgroup_icon);
        groupDescView = findViewById(de.talnolor.common.R.id.text_tariff_group_desc);
        dividerTop = findViewById(R.id.divider_top_tariff_caption_simple);
        dividerBottom = findViewById(R.id.divider_bottom_tariff_caption_simple);
        messageList = findViewById(de.talnolor.common.R.id.rt_iconized_message_list);
    }

    public void setCaptionText(CharSequence text) {
        // The container is hidden for null or empty text, but the text is written whenever it is
        // non-null; an empty string therefore hides the container and still writes it into the
        // caption.
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.container_tariff_caption), !TextUtils.isEmpty(text));
        if (captionView != null && text != null) {
            captionView.setText(text);
        }
    }

    public void setTextAppearance(int resId) {
        if (captionView != null) {
            ViewHelper.setTextAppearanceCompat(captionView, resId);
        }
    }

    public void setIcon(String code) {
        if (code != null) {
            // The drawable is looked up by name at runtime: code "ABC" looks for drawable haf_abc
            // in the app package. An unknown name yields 0, and the icon is then left as it was.
            String identifier = "haf_" + code.toLowerCase();
            int imageRes = getContext().getResources()
                    .getIdentifier(identifier, "drawable", getContext().getPackageName());
            if (imageRes > 0) {
                ViewHelper.setVisibleOrGone(iconView, true);
                iconView.setImageResource(imageRes);
            }
        }
    }

    public void setTextDescription(String groupDesc) {
        // A null or empty description leaves the view's text and visibility unchanged; this setter
        // never hides the view.
        if (groupDesc != null && !groupDesc.isEmpty()) {
            groupDescView.setText(groupDesc);
            ViewHelper.setVisibleOrGone(groupDescView, true);
        }
    }

    @SuppressWarnings("unchecked")
    public void setMessages(ItemList header) {
        if (messageList != null) {
            MessageMappingLoader messageMapping = MessageMappingLoader.getInstance(getContext());
            // Header items are rendered through the fare set header info mapping container.
            messageList.setAdapter(new GenericItemViewAdapter(getContext(), messageMapping.getContainer("TariffDetailsFareSetHeaderInfo"), header));
        }
    }

    public void setDividersVisible(boolean visible) {
        ViewHelper.setVisibleOrGone(dividerTop, visible);
        ViewHelper.setVisibleOrGone(dividerBottom, visible);
    }
}
