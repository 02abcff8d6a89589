/*
 * Abstract binding for the haf_screen_news_feed layout. It exposes the SwipeRefreshLayout as a
 * public final field and holds three bindable variables: a NewsFeed model, an RssChannelViewModel
 * channel and an Actions object. Each variable has a concrete getter and an abstract setter. The
 * static inflate and bind overloads pass this layout id to ViewDataBinding's inflateInternal or
 * bind. The overloads without a component argument use DataBindingUtil's default component.
 */
package de.talnolor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class HafScreenNewsFeedBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeRefreshNewsItems;
    /**
     * The three variables are set independently through their own setters; each getter returns
     * null until its setter has run.
     */
    @Bindable
    protected de.talnolor.ui.news.viewmodel.NewsFeed mModel;
    @Bindable
    protected de.talnolor.ui.news.viewmodel.RssChannelViewModel mChannel;
    @Bindable
    protected de.talnolor.ui.news.viewmodel.Actions mActions;

    /**
     * The subclass passes the number of observable objects it registers, plus the swipe layout
     * already taken from the inflated hierarchy.
     */
    protected HafScreenNewsFeedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout swipeRefreshNewsItems
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshNewsItems = swipeRefreshNewsItems;
    }

    public abstract void setModel(@Nullable de.talnolor.ui.news.viewmodel.NewsFeed Model);

    @Nullable
    public de.talnolor.ui.news.viewmodel.NewsFeed getModel() {
        return mModel;
    }

    public abstract void setChannel(@Nullable de.talnolor.ui.news.viewmodel.RssChannelViewModel Channel);

    @Nullable
    public de.talnolor.ui.news.viewmodel.RssChannelViewModel getChannel() {
        return mChannel;
    }

    public abstract void setActions(@Nullable de.talnolor.ui.news.viewmodel.Actions Actions);

    @Nullable
    public de.talnolor.ui.news.viewmodel.Actions getActions() {
        return mActions;
    }

    @NonNull
    public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast requires the component to map haf_screen_news_feed to a subclass of this
        // binding.
        return (HafScreenNewsFeedBinding)inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_news_feed, root, attachToRoot, component);
    }
    @NonNull
    public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attaching, so the returned root view is detached.
        return (HafScreenNewsFeedBinding)inflateInternal(inflater, de.talnolor.android.R.layout.haf_screen_news_feed, null, false, component);
    }
    /**
     * Binds to an already inflated view, which must be the root of a haf_screen_news_feed layout.
     */
    public static HafScreenNewsFeedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HafScreenNewsFeedBinding bind(@NonNull View view, @Nullable Object component) {
        return (HafScreenNewsFeedBinding)bind(component, view, de.talnolor.android.R.layout.haf_screen_news_feed);
    }
}
