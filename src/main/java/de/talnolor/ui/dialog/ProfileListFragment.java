/*
 * Shows the saved request profiles in a list and lets the user pick, delete or restore one.
 * Profile data and errors come from RequestProfiles LiveData, which ProfileListObserver and
 * ProfileListErrorObserver feed into profileAdapter or show as toasts. Each row carries its
 * RequestProfile under tag_profile. A tap reports that profile to the OnProfileSelectedListener
 * and navigates back. A long press asks for confirmation before deleting. A swipe deletes the
 * profile at once and offers an undo snackbar.
 */
package de.talnolor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.ui.adapter.ProfileListAdapter;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.utils.ViewHelper;

public class ProfileListFragment extends BaseFragment implements View.OnClickListener,
        View.OnLongClickListener, HorizontalSwipeLayout.SwipeListener {

    public interface OnProfileSelectedListener {
        void onProfileSelected(RequestProfile requestProfile);
    }

    /**
     * Package-visible so the observers and listeners in this package can reach the context and the
     * adapter.
     */
    Context context;
    ProfileListAdapter profileAdapter;
    private OnProfileSelectedListener listener;

    /**
     * Sets the title, the menu and the back target here. Back navigation, including the handleBack
     * after a selection, therefore returns to parentFragment.
     */
    public ProfileListFragment(AppAccessor app, BaseFragment parentFragment,
                               OnProfileSelectedListener listener) {
        super(app);
        this.context = app.getContext();
        this.profileAdapter = new ProfileListAdapter(context, this, this, this);
        this.listener = listener;
        setTitle(context.getString(de.talnolor.common.R.string.haf_option_profile_select));
        requestMenuSetup();
        setBackTarget(parentFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both observers use this fragment as lifecycle owner, so LiveData stops delivering to
        // them once the fragment is destroyed.
        RequestProfiles.getInstance().getProfilesLiveData().observe(this, new ProfileListObserver(this));
        RequestProfiles.getInstance().getProfileListeners().observe(this, new ProfileListErrorObserver(this));
        ViewGroup root = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_profile_list, container, false);
        setupList(root);
        return root;
    }

    public void setupList(ViewGroup root) {
        ListView list = root.findViewById(de.talnolor.common.R.id.list_profiles);
        list.setEmptyView(root.findViewById(de.talnolor.common.R.id.profile_list_empty));
        list.setAdapter(profileAdapter);
        // Dividers are removed only when the haf_dividers_enabled boolean resource turns them off.
        if (!getContext().getResources().getBoolean(de.talnolor.common.R.bool.haf_dividers_enabled))
            list.setDivider(null);
    }

    @Override
    public void onScreenResumed() {
        // Redraws the rows each time the screen comes back into view.
        profileAdapter.notifyDataSetChanged();
        super.onScreenResumed();
    }

    @Override
    public void onClick(View v) {
        // The selection is reported before handleBack leaves the screen. A row without a tag
        // passes null on unchanged.
        listener.onProfileSelected((RequestProfile) v.getTag(de.talnolor.common.R.id.tag_profile));
        handleBack();
    }

    @Override
    public boolean onLongClick(View v) {
        RequestProfile profile = (RequestProfile) v.getTag(de.talnolor.common.R.id.tag_profile);
        // Returning false leaves the long press unconsumed for rows without a profile. Returning
        // true below consumes it, so no click follows.
        if (profile == null) return false;

        new AlertDialog.Builder(context)
                .setMessage(de.talnolor.common.R.string.haf_profiles_delete)
                .setPositiveButton(de.talnolor.android.R.string.haf_yes, new DeleteProfileConfirmListener(this, profile))
                .setNegativeButton(de.talnolor.android.R.string.haf_no, null)
                .show();
        return true;
    }

    @Override
    public void onSwiped(View view) {
        final RequestProfile profile = (RequestProfile) view.getTag(de.talnolor.common.R.id.tag_profile);
        // Deletion is immediate; the profile object is kept in UndoDeleteProfileListener so it can
        // be saved again.
        RequestProfiles.getInstance().deleteProfile(profile);
        profileAdapter.notifyDataSetChanged();
        View root = getView();
        // Without a view there is no place for the snackbar, so no undo is offered but the
        // deletion stands.
        if (root == null)
            return;
        Snackbar bar = ViewHelper.makeSnackbarFromText(root, context.getResources().getText(de.talnolor.common.R.string.haf_undo_delete_option), Snackbar.LENGTH_LONG);
        if (bar != null) {
            bar.setAction(de.talnolor.common.R.string.haf_undo, new UndoDeleteProfileListener(this, profile)).show();
        }
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
