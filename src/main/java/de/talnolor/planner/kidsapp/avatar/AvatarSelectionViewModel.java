/*
 * Binding model for one grid cell, holding its avatar and asking the adapter whether it is the
 * selected cell to decide on the highlight background.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.android.R;

public class AvatarSelectionViewModel extends BaseObservable {

    private final AvatarItem avatar;
    private AvatarAdapter adapter;

    public AvatarSelectionViewModel(AvatarAdapter adapter, AvatarItem avatar) {
        this.adapter = adapter;
        this.avatar = avatar;
    }

    public AvatarItem getKidsAppAvatar() {
        return avatar;
    }

    public void onAvatarClicked(View view) {
        // The previous model is read before the switch so its highlight can be cleared; the
        // listener then gets this cell's avatar through the adapter.
        AvatarSelectionViewModel previousSelection = adapter.getSelectedModel();
        adapter.setSelectedModel(this);
        adapter.getListener().onAvatarSelected(adapter.getSelectedAvatar());
        // 70 is the binding property id refreshed on selection changes
        if (previousSelection != null) {
            previousSelection.notifyPropertyChanged(70);
        }
        notifyPropertyChanged(70);
    }

    @Bindable
    public Drawable getBackgroundDrawable() {
        // Compares by identity, so only the model object the adapter holds is highlighted.
        return adapter.getSelectedModel() == this ? ContextCompat.getDrawable(adapter.getContext(), R.drawable.haf_circle_highlight) : null;
    }

    public Drawable getIcon() {
        return avatar.getIcon();
    }
}
