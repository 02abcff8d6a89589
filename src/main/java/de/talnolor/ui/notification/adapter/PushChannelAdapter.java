/*
 * Shows push channel view models in a RecyclerView through data-bound rows and removes a channel
 * on request. RecyclerView's create and bind callbacks forward to inflateHolder and bindHolder.
 * bindHolder puts the row's model and a PushChannelActions holding this adapter into the binding.
 * deleteChannel asks PushManager to remove the channel for the registered user. It then clears the
 * channel from ChannelStorage and from the notes of each stored subscription, drops it from the
 * shared list and refreshes the rows.
 */
package de.talnolor.ui.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.databinding.HafViewPushChannelEntryBinding;
import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.request.PushManager;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.ui.notification.viewmodel.PushChannelActions;
import de.talnolor.ui.notification.viewmodel.PushChannelViewModel;

import java.util.List;

/**
 * Provides interface to show channels in own recycler view
 */

public class PushChannelAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so the removal in deleteChannel also shrinks the list the caller passed
     * in.
     */
    private List<PushChannelViewModel> channels;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public PushChannelAdapter(Context context, List<PushChannelViewModel> channels) {
        this.context = context;
        this.channels = channels;
    }

    public ChannelViewHolder inflateHolder(ViewGroup parent, int viewType) {
        HafViewPushChannelEntryBinding binding = HafViewPushChannelEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChannelViewHolder(binding);
    }

    public void bindHolder(ChannelViewHolder holder, int position) {
        HafViewPushChannelEntryBinding binding = holder.getBinding();
        binding.setVariable(95, channels.get(position));
        // A new PushChannelActions is created on every bind and gives the row access to the
        // context and this adapter.
        binding.setAction(new PushChannelActions(context, this));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        HafViewPushChannelEntryBinding binding;

        public ChannelViewHolder(HafViewPushChannelEntryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Runs any pending bindings at once, when the holder is built and before bindHolder
            // has set a channel on it.
            this.binding.executePendingBindings();
        }

        HafViewPushChannelEntryBinding getBinding() {
            return binding;
        }
    }

    public void deleteChannel(PushChannelViewModel channel) {
        try {
            // The server call runs on the thread that calls deleteChannel. An exception from it or
            // from the storage steps below skips the rest and ends in the error toast of the catch
            // block.
            boolean ok = PushManager.deleteChannel(context, PushRegistrationHandler.getInstance().getUserId(context), channel.getId());
            if (ok) {
                // Channel delete ok, now delete from filter
                List<PushChannel> subscribedChannels = ChannelStorage.getChannels(context);
                for (PushChannel c : subscribedChannels) {
                    // Stored channels are matched by title against the view model's id, and only
                    // the first match is deleted.
                    if (c.getTitle().equals(channel.getId())) {
                        ChannelStorage.deleteChannel(context, c);
                        break;
                    }
                }
                // Now delete from stored requests
                for (String reqId : de.talnolor.notification.storage.SubscriptionStore.getSubscriptionIds(context)) {
                    PushSubscription subscription = de.talnolor.notification.storage.SubscriptionStore.loadSubscription(context, reqId);
                    if (subscription != null) {
                        List<String> notes = subscription.getNotes();
                        // Removes the channel id from each subscription's notes, then writes the
                        // subscription back under its own title, replacing the stored copy.
                        notes.remove(channel.getId());
                        subscription.setNotes(notes);
                        de.talnolor.notification.storage.SubscriptionStore.saveSubscription(context, subscription.getTitle(), subscription); // replace
                    }
                }
                // List.remove(Object) uses PushChannelViewModel equality to pick the entry.
                // notifyDataSetChanged then rebinds every row.
                channels.remove(channel);
                notifyDataSetChanged();
            }
            // When ok is false nothing local is changed and only the failure toast appears.
            Toast.makeText(context, ok ? R.string.haf_push_channel_delete_successful : R.string.haf_error_push_channel_delete, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, R.string.haf_error_push_channel_delete, Toast.LENGTH_SHORT).show();
        }
    }
}
