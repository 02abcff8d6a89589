/*
 * Thread body of SubscriptionList.update. It reloads the push, reminder and RSS groups, notifies
 * bindings, stops the refresh indicator and, last, clears updating so that later update calls run
 * again.
 */
package de.talnolor.ui.notification.viewmodel;

class SubscriptionListRefresher implements Runnable {
    final SubscriptionList subscriptionList;

    SubscriptionListRefresher(SubscriptionList subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    @Override
    public void run() {
        subscriptionList.reloadPushGroups();
        subscriptionList.reloadReminderGroup();
        subscriptionList.reloadRssGroup();
        subscriptionList.notifyGroupsChanged();
        subscriptionList.actions.setRefreshing(false);
        subscriptionList.updating = false;
    }
}
