/*
 * Opens the clicked RSS item, either through an external view intent or as in-app item details.
 */
package de.talnolor.home.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import de.talnolor.app.MainConfig;
import de.talnolor.data.rss.RssItem;
import de.talnolor.ui.news.viewmodel.Actions;

class RssItemClickListener implements View.OnClickListener
{
    final HomeModuleRssView.RssPagerAdapter holder;
    final int position;

    RssItemClickListener(HomeModuleRssView.RssPagerAdapter holder, int index) {
        this.holder = holder;
        this.position = index;
    }

    @Override
    public void onClick(View view)
    {
        int position = this.position;
        // In right-to-left mode positions are mirrored: with 5 pages, position 0 maps to item 4,
        // and position 4 maps to item 0.
        RssItem item = holder.feed.getItem(holder.rightToLeft ? holder.getCount() - position - 1 : position);
        holder.owner.trackPress();
        // Direct opening needs both the HOME_MODULE_RSS_OPEN_LINKS_DIRECTLY option, which defaults
        // to false, and a non-empty link. Otherwise the item details are shown through Actions.
        if (MainConfig.getInstance().getBooleanOption("HOME_MODULE_RSS_OPEN_LINKS_DIRECTLY", false) && !TextUtils.isEmpty(item.getLink()))
        {
            holder.owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
        }
        else
        {
            Actions.getInstance().showItemDetails(item);
        }
    }
}
