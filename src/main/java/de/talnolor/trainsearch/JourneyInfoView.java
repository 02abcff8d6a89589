/*
 * Custom ConstraintLayout that shows one matched journey as a product signet, a product icon, a
 * description line, a formatted date and an operation-days label. Each constructor inflates the
 * content layout into this view and looks up the child views once. setAndShowData then fills them
 * from a MatchedJourney. The static create method inflates a separate layout and casts its root to
 * this type.
 */
package de.talnolor.trainsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.talnolor.android.R;
import de.talnolor.data.MatchedJourney;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.ViewHelper;

public class JourneyInfoView extends ConstraintLayout {
    private TextView descriptionView;
    private TextView operationDaysView;
    private TextView dateView;
    private ImageView productIconView;
    private ProductSignetView signetView;

    public JourneyInfoView(Context context) {
        super(context);
        initViews();
    }

    public JourneyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JourneyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true the content becomes children of this layout, so the
        // lookups below search this view's own tree.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_journey_info_content, this, true);
        signetView = root.findViewById(de.talnolor.common.R.id.text_train_name);
        descriptionView = root.findViewById(de.talnolor.common.R.id.text_journey_description);
        productIconView = root.findViewById(de.talnolor.common.R.id.image_trainsearch_product_icon);
        dateView = root.findViewById(de.talnolor.common.R.id.text_train_date);
        operationDaysView = root.findViewById(de.talnolor.common.R.id.text_journey_operation_days);
    }

    /**
     * Every value starts empty. A null journey, or a journey with missing parts, therefore hides
     * the text views through setTextOrHide and clears the icon instead of leaving stale content in
     * a reused row.
     */
    public void setAndShowData(MatchedJourney data) {
        String description = "";
        String date = "";
        String operationDays = "";
        Drawable productIcon = null;
        if (data != null) {
            // Both headline and summary are required; if either is missing, no description is
            // shown. Example: headline "ICE 5" and summary "Berlin" give "ICE 5", the arrow string
            // resource, then "Berlin", joined by spaces.
            if (data.getHeadline() != null && data.getSummary() != null) {
                description = data.getHeadline() + " " + getContext().getString(R.string.haf_arrow_right) + " " + data.getSummary();
            }
            if (data.getDate() != null) {
                date = DisplayFormatter.formatDate(getContext(), data.getDate());
            }
            if (data.getStops() != null) {
                operationDays = data.getStops().getLabel();
            }
            ProductPresentation productPresentation = new ProductPresentation(getContext(), data);
            productIcon = productPresentation.icon();
        }
        // The signet and icon views may be absent from the layout, hence the null checks. The
        // signet is also passed a null journey.
        if (signetView != null) {
            signetView.setProduct(data);
        }
        if (productIconView != null) {
            productIconView.setImageDrawable(productIcon);
        }

        ViewHelper.setTextOrHide(descriptionView, description);
        ViewHelper.setTextOrHide(dateView, date);
        ViewHelper.setTextOrHide(operationDaysView, operationDays);
    }

    public static JourneyInfoView create(final Context context, final ViewGroup parent) {
        return (JourneyInfoView) LayoutInflater.from(context).inflate(R.layout.haf_view_journey_info, parent, false);
    }
}
