package de.talnolor.ui.news.viewmodel;

/**
 * Deferred start of a SubscriptionTask for one channel. Actions.toggleSubscription passes it to
 * PushManager when the channel has no auth token.
 */
class SubscribeRunnable implements Runnable {
    final Actions actions;
    final RssChannelViewModel model;

    SubscribeRunnable(Actions actions, RssChannelViewModel model) {
        this.actions = actions;
        this.model = model;
    }

    @Override
    public void run() {
        actions.new SubscriptionTask(model).execute();
    }
}
