/*
 * Compound view for one news item summary, inflated and bound like NewsFeedView. All three
 * constructors attach the Actions singleton, so Actions.createInstance must have been called
 * first. setItem then binds an RssItemViewModel built from the view's context.
 */
package de.talnolor.ui.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafViewNewsItemSummaryBinding;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssItemViewModel;

public class NewsItemSummaryView extends LinearLayout {

    private HafViewNewsItemSummaryBinding binding;

    public NewsItemSummaryView(Context context) {
        super(context);
        initView();
    }

    public NewsItemSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewsItemSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_news_item_summary, this, false);
        addView(view);

        binding = HafViewNewsItemSummaryBinding.bind(view);
        binding.setActions(Actions.getInstance());
    }

    public void setItem(RssItem item) {
        // RssItemViewModel throws IllegalArgumentException for a null item, so passing null fails
        // here. It does not reach the layout as an empty model.
        binding.setModel(new RssItemViewModel(getContext(), item));
    }
}
