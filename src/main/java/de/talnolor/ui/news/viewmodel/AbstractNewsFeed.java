package de.talnolor.ui.news.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.rss.ChannelLoader;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.news.adapter.BaseNewsAdapter;

/**
 * The NewsFeed can either contain a single RssFeed or a list of RssFeeds.
 * In order to abstract between both cases the AbstractNewsFeed can be used, a
 * simple 'view model' which receive a list of data, can be updated, convert
 * new data to it's properties for the binding.
 *
 * @param <T> list type to handle
 */
public abstract class AbstractNewsFeed<T> extends BaseObservable {

    /**
     * Package-visible so FeedLoadCallback can push loaded data straight into the adapter.
     */
    final BaseNewsAdapter<T> adapter;

    private final ChannelLoader<T> dataSource;
    private boolean loading;

    /**
     * @param adapter An adapter which can be filled with data of list type T.
     * @param dataSource A data source which can load data of list type T.
     */
    protected AbstractNewsFeed(BaseNewsAdapter<T> adapter, ChannelLoader<T> dataSource) {
        this.adapter = adapter;
        this.dataSource = dataSource;
    }

    /**
     * @return true if the result is empty, otherwise FALSE.
     */
    @Bindable
    public boolean isEmptyResult() {
        // While loading the result never counts as empty, so an empty hint is not shown before
        // data arrives.
        return !loading && getNewsFeedAdapter().getCount() == 0;
    }

    /**
     * @return TRUE if the loader is still running, otherwise false.
     */
    @Bindable
    public boolean isLoading() {
        return loading;
    }

    /**
     * Set whether the loader is running or not. This will notify any observer about the
     * property change.
     *
     * @param loading TRUE if loader is still running. This will RESET also the isEmptyResult() property.
     */
    public void setLoading(boolean loading) {
        // Both bindable properties depend on this flag, so both ids are notified; changing loading
        // alone would leave isEmptyResult stale in the UI.
        this.loading = loading;
        // data binding property ids
        notifyPropertyChanged(20);
        notifyPropertyChanged(24);
    }

    /**
     * @return the adapter given at instantiation.
     */
    public CustomListAdapter getNewsFeedAdapter() {
        return adapter;
    }

    /**
     * This method uses a null callback at the "load(RequestListener)" method.
     */
    public void load() {
        load(null);
    }

    /**
     * Loads data into the Adapter.
     *
     * @param callback optional callback object which is called on finish, may be null.
     */
    public void load(RequestListener callback) {
        setLoading(true);
        // The current adapter data goes to the loader; FeedLoadCallback clears loading on result,
        // error or cancellation.
        dataSource.load(adapter.getData(), new FeedLoadCallback(this, callback));
    }

}
