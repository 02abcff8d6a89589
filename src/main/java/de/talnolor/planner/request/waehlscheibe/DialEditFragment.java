/*
 * Screen for editing the dial's favourites and avatar, opened from DialRequestFragment with that
 * fragment's view models. onAttach unlocks navigation, turns off its animation, and prepares the
 * take-me-there starter and the avatar controller. onCreateView builds the circle and adapter,
 * then observes the saved stops and avatar and refreshes the stops. Tapping a slot starts
 * take-me-there selection with that slot's item (null for slots after the first empty one),
 * tapping the center opens the avatar editor, and long presses do nothing.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.planner.takemethere.TakeMeThereStarter;
import de.talnolor.planner.kidsapp.avatar.AvatarItem;
import de.talnolor.planner.kidsapp.avatar.AvatarMenuController;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.CircularLayout;

import java.util.List;

public class DialEditFragment extends BaseFragment {

    private DialEditAdapter adapter;
    /**
     * Shared with the parent request screen, so stop and avatar changes made here also reach the
     * observers there.
     */
    private final PlannerViewModels viewModel;
    private TakeMeThereStarter selectionHandler;
    private AvatarMenuController avatarController;
    private BaseFragment parentFragment;

    private View rootView;
    private int dialCount;

    public DialEditFragment(BaseFragment parentScreen, PlannerViewModels viewModel) {
        this.viewModel = viewModel;
        parentFragment = parentScreen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        getViewNavigator().setLockedNav(false);
        getViewNavigator().setAnimated(false);

        // Returning to the parent runs restoreNavigation, which restores the navigation disabled
        // above.
        setBackTargetWithAction(parentFragment, this::restoreNavigation);

        requestMenuSetup();

        selectionHandler = new TakeMeThereStarter(talnolorContext);
        avatarController = new AvatarMenuController(talnolorContext, viewModel.getAvatarViewModel());
        // The slot count is read here, before onCreateView, because setupCircle sizes the circle
        // and adapter with it.
        dialCount = AppConfig.getInstance().getTakeMeThereMaxItemCount();
    }

    private void restoreNavigation() {
        getViewNavigator().setLockedNav(true);
        getViewNavigator().setAnimated(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_dial_edit, container,
                false);
        setTitle(getString(R.string.haf_kids_dial_edit_screen_title));

        // setupCircle must run first: it creates the adapter that the observers registered in
        // observeViewModels write into.
        setupCircle();
        observeViewModels();
        viewModel.getChoiceViewModel().refresh();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Releases the references to the destroyed view and its adapter; setupCircle creates a new
        // adapter with the next view.
        adapter = null;
    }

    private void observeViewModels() {
        viewModel.getChoiceViewModel()
                .getStops()
                .observe(this, this::setItems);

        viewModel.getAvatarViewModel()
                .getSavedAvatar()
                .observe(this, this::setAvatar);
    }

    /**
     * Takes the raw list from the stops data and passes it on unchecked; a null list clears the
     * adapter's current list.
     */
    private void setItems(List list) {
        adapter.setItems(list);
    }

    private void setAvatar(AvatarItem avatarItem) {
        // A null avatar leaves the current center image in place.
        if (avatarItem != null) {
            adapter.setAvatar(avatarItem.getIcon());
        }
    }

    private void setupCircle() {
        CircularLayout circle = rootView.findViewById(R.id.kidsapp_selection_circle);
        adapter = new DialEditAdapter(getContext(), dialCount);
        circle.setFixedChildCount(dialCount);
        // For 8 slots: 360 / 8 / 2 + 270 = 292.5, which is half a slot's arc past 270.
        circle.setStartAngle(360.f / dialCount / 2 + 270);
        adapter.setListener(new DialEditListener());
        circle.setAdapter(adapter);
    }

    private class DialEditListener implements DialAdapter.DialAdapterListener {

        @Override
        public void onItemClicked(TakeMeThereItem item) {
            // nothing
        }

        @Override
        public void onItemLongClicked(TakeMeThereItem item) {
            // This callback fires on a plain tap, because the Edit click listeners route taps
            // here.
            selectionHandler.startTakeMeThere(item, DialEditFragment.this);
        }

        @Override
        public void onCenterClicked() {
            avatarController.openEditScreen(DialEditFragment.this);
        }
    }
}
