/*
 * Shows a single news item, either as a fragment or in a dialog; both build their content with the
 * same data-bound layout. Each path marks the item visited, in memory and in the channel store:
 * the fragment as soon as it is constructed, the dialog when its OK button is pressed.
 */
package de.talnolor.ui.news.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.android.databinding.HafScreenNewsItemBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssItem;

/**
 * Single news fragment.
 */
public class NewsItemFragment extends BaseFragment {

    private final RssItem item;
    private View rootView;

    public NewsItemFragment(AppAccessor appAccessor, BaseFragment backTarget, RssItem item) {
        super(appAccessor);
        this.item = item;

        // The item counts as read as soon as the fragment is created, before its view is shown.
        markVisited(getContext(), item);

        setTitle(item.getChannel().getTitle());

        requestMenuSetup();

        setBackTarget(backTarget);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the first view so the binding is created only once.
        if (rootView != null) {
            return rootView;
        }
        rootView = createView(inflater, item);
        return rootView;
    }

    private static View createView(LayoutInflater inflater, RssItem item) {
        HafScreenNewsItemBinding binding = HafScreenNewsItemBinding.inflate(inflater);
        binding.setModel(item);
        return binding.getRoot();
    }

    /**
     * Sets the in-memory flag and persists it through a new RssChannelStore; shared with
     * DialogOkListener.
     */
    static void markVisited(Context context, RssItem item) {
        item.setVisited();
        RssChannelStore rssLoader = new RssChannelStore(context);
        rssLoader.markItemRead(item);
    }

    public static void showItemDialog(Context context, RssItem item, DialogInterface.OnDismissListener onDismissListener) {
        View dialogContent = createView(LayoutInflater.from(context), item);
        // Back and outside taps do not close the dialog; the OK button marks the item visited and
        // the dismiss listener then runs.
        new AlertDialog.Builder(context)
                .setView(dialogContent)
                .setPositiveButton(R.string.haf_ok, new DialogOkListener(context, item))
                .setOnDismissListener(onDismissListener)
                .setCancelable(false).create().show();
    }
}
