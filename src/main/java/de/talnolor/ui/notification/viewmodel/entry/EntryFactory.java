/*
 * Abstract factory that turns one item of type T into its subscription list entry model.
 */
package de.talnolor.ui.notification.viewmodel.entry;

import de.talnolor.ui.notification.viewmodel.SubscriptionEntry.SubscriptionEntryModel;

public abstract class EntryFactory<T> {
    public abstract SubscriptionEntryModel<T> createEntry(T item);

}
