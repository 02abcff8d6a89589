/*
 * Shows the built-in avatars in a three-column grid for picking a new selection in the shared
 * AvatarEditViewModel. Taps reach the view model through AvatarSelectListener as they happen, and
 * the list arrives through AvatarListObserver. The confirm button only navigates back to the
 * parent, leaving saving to the edit screen.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;

public class AvatarSelectFragment extends BindingFragment {

    final AvatarEditViewModel viewModel;
    public AvatarAdapter avatarAdapter;
    BaseFragment parentScreen;

    public AvatarSelectFragment(BaseFragment parentScreen, AvatarEditViewModel viewModel) {
        this.viewModel = viewModel;
        this.parentScreen = parentScreen;
        requestMenuSetup();
        setBackTarget(parentScreen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is built in onAttach, before onCreateView hands it to the RecyclerView, and
        // is seeded with the current selection so that avatar's cell shows the highlight.
        avatarAdapter = new AvatarAdapter(getContext(), viewModel.getSelectedAvatar().getValue(), new AvatarSelectListener(this));
        setTitle(this.getContext().getString(de.talnolor.common.R.string.haf_kids_heading_choose_avatar));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(de.talnolor.android.R.layout.haf_kidsapp_avatar_select, container, false);
        RecyclerView avatarSelection = view.findViewById(de.talnolor.common.R.id.kidsapp_avatar_selection);
        avatarSelection.setAdapter(avatarAdapter);
        avatarSelection.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setupConfirmButton(view);
        observeAvatarList();
        return view;
    }

    private void observeAvatarList() {
        // Observing with the fragment as lifecycle owner ends updates once it is destroyed; the
        // first delivery fills the adapter, which stays empty until then.
        viewModel.getAvatarList().observe(this, new AvatarListObserver(AvatarSelectFragment.this));
    }

    public void setupConfirmButton(View view) {
        Button confirmButton = view.findViewById(de.talnolor.common.R.id.kidsapp_button_avatar_confirm);
        confirmButton.setOnClickListener(new ConfirmAvatarClickListener(AvatarSelectFragment.this));
    }
}
