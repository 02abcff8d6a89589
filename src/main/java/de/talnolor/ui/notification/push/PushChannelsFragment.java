/*
 * Lists the user's other push channels and lets the user rename their own channel. The constructor
 * loads all stored channels and keeps the one stored under the registered user id as the own
 * channel. It turns the remaining channels into view models for a PushChannelAdapter, so the list
 * content is set at construction. Saving first passes PushManager's agreement check; then
 * SaveChannelTask calls back into the listener. The listener updates the own channel on the
 * server, stores the result and returns to the parent.
 */
package de.talnolor.ui.notification.push;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppAccessor;
import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
import de.talnolor.base.BaseFragment;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.request.PushManager;
import de.talnolor.ui.notification.adapter.PushChannelAdapter;
import de.talnolor.ui.notification.viewmodel.PushChannelViewModel;
import de.talnolor.ui.view.DividerDecoration;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages push channels
 */

public class PushChannelsFragment extends BaseFragment {

    private RecyclerView channelList;
    private List<PushChannel> channels;
    private PushChannelAdapter adapter;
    private EditText ownChannelEdit;
    private Button saveButton;
    private PushChannel currentChannel;

    private ViewGroup container;

    private BaseFragment parentFragment;

    public PushChannelsFragment(AppAccessor talnolorApp, BaseFragment parent) {
        super(talnolorApp);

        this.parentFragment = parent;
        loadChannels(talnolorApp.getContext());
        PushChannelsFragment myChannelsFragment = this;
        // Leaving through the back target also hides the soft keyboard for the edit field.
        setBackTargetWithAction(parent, () -> myChannelsFragment.hideKeyboard());
    }

    private void hideKeyboard() {
        AppUtils.hideSoftInput(getContext(), container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view is inflated only once; later calls reuse container, keeping the views, adapter
        // and typed text.
        if (container == null) {
            container = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_push_channels, parent, false);
            channelList = (RecyclerView) container.findViewById(R.id.push_recyclerview_channels);
            ownChannelEdit = (EditText) container.findViewById(R.id.push_edit_own_channel);
            saveButton = (Button) container.findViewById(R.id.push_channels_save);

            if (channelList != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                channelList.setLayoutManager(layoutManager);
                channelList.addItemDecoration(new DividerDecoration(getContext(), de.talnolor.style.R.drawable.haf_divider_indent_big));
                channelList.setAdapter(adapter);
            }
            if (ownChannelEdit != null) {
                // Shows the own channel's body, or the unknown label when no own channel is
                // stored.
                ownChannelEdit.setText(currentChannel != null ? currentChannel.getBody() : getString(R.string.haf_unknown));
            }
            if (saveButton != null) {
                saveButton.setOnClickListener(new SaveClickListener());
            }
        }

        return container;
    }

    private void loadChannels(Context context) {
        channels = ChannelStorage.getChannels(context);
        // The own channel is looked up by the registered user id, not picked out of the channel
        // list.
        currentChannel = ChannelStorage.loadChannel(PushRegistrationHandler.getInstance().getUserId(getContext()));
        List<PushChannelViewModel> viewModels = new ArrayList<>();
        for (PushChannel channel : channels) {
            // Channels whose title matches the own channel are left out. When no own channel is
            // stored, every stored channel is listed.
            if (currentChannel == null || !channel.getTitle().equals(currentChannel.getTitle())) {
                viewModels.add(new PushChannelViewModel(channel.getBody(), channel.getDeviceType().name(), channel.getUrl(), channel.isEnabled(), channel.getTitle()));
            }
        }
        adapter = new PushChannelAdapter(context, viewModels);
    }

    class SaveClickListener implements View.OnClickListener {

        private SaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (ownChannelEdit != null) {
                String text = ownChannelEdit.getText().toString();
                // An empty name never reaches the agreement check or the server; the name error
                // toast is shown instead.
                if (!text.isEmpty()) {
                    // runIfUserHasAgreed decides whether SaveChannelTask runs at all.
                    PushManager.runIfUserHasAgreed(getContext(), new SaveChannelTask(this, text));
                } else {
                    Toast.makeText(getContext(), getString(R.string.haf_error_push_channel_name), Toast.LENGTH_SHORT).show();
                }
            }
        }

        final void saveOwnChannel(String text) {
            // The own channel is reloaded from storage rather than taken from currentChannel. When
            // none is stored, nothing is sent, but the keyboard is still hidden and the screen
            // still closes.
            PushChannel own = ChannelStorage.loadChannel(PushRegistrationHandler.getInstance().getUserId(getContext()));
            if (own != null) {
                try {
                    own.setBody(text);
                    // The channel the server returns, not the edited one, is stored twice: under
                    // the user id as the own channel and again through insertChannel.
                    PushChannel result = PushManager.updateChannel(getContext(), PushRegistrationHandler.getInstance().getUserId(getContext()), own, true);
                    ChannelStorage.saveChannel(PushRegistrationHandler.getInstance().getUserId(getContext()), result);
                    ChannelStorage.insertChannel(getContext(), result);
                } catch (Exception e) {
                    // On failure the exception message is shown and the screen stays open, so the
                    // steps below are skipped.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            AppUtils.hideSoftInput(getContext(), container);
            talnolorContext.getNavigator().replaceAt(parentFragment, null, 9);
        }
    }
}
