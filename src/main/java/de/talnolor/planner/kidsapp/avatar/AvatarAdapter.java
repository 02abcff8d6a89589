/*
 * Feeds avatar items into a binding list adapter and tracks which one is selected. Each row gets
 * an AvatarSelectionViewModel that calls back into this adapter for the context, the selected
 * model and the listener. A tap moves the selection here and then reports the new avatar through
 * OnAvatarSelectedListener.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.ui.adapter.base.BaseBindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends BaseBindingAdapter {

    /**
     * Replaced as a whole by setAvatars; it starts empty, so the item count is zero until a list
     * arrives.
     */
    private List<AvatarItem> avatars = new ArrayList<>();
    private final Context context;
    private AvatarItem selectedAvatar;
    private AvatarSelectionViewModel selectedModel = null;
    private final OnAvatarSelectedListener listener;

    public AvatarAdapter(Context context, AvatarItem selectedAvatar, OnAvatarSelectedListener listener) {
        super(R.layout.haf_kidsapp_avatar);
        this.context = context;
        this.selectedAvatar = selectedAvatar;
        this.listener = listener;
    }

    @Override
    protected Object createItemModel(int position) {
        // Matching uses AvatarItem.equals, which compares names, so the model built for the
        // preselected avatar becomes selectedModel and is the one drawn highlighted.
        AvatarSelectionViewModel viewModel = new AvatarSelectionViewModel(this, avatars.get(position));
        if (viewModel.getKidsAppAvatar().equals(selectedAvatar)) {
            selectedModel = viewModel;
        }
        return viewModel;
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    public void setAvatars(List<AvatarItem> items) {
        avatars = items;
        notifyDataSetChanged();
    }

    Context getContext() {
        return context;
    }

    AvatarSelectionViewModel getSelectedModel() {
        return selectedModel;
    }

    void setSelectedModel(AvatarSelectionViewModel model) {
        this.selectedModel = model;
        this.selectedAvatar = selectedModel.getKidsAppAvatar();
    }

    OnAvatarSelectedListener getListener() {
        return listener;
    }

    public AvatarItem getSelectedAvatar() {
        return selectedAvatar;
    }

    public interface OnAvatarSelectedListener {
        void onAvatarSelected(AvatarItem avatar);
    }
}
