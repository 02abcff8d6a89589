/*
 * Lets the user reorder home screen modules and change their visibility in a drag-enabled
 * RecyclerView, then saves the result to the HomeScreenManager or leaves without saving. The back
 * action and the done action both go through close, which compares the adapter's current lists
 * with moduleSource. Done saves directly, while back asks first when something changed. After a
 * save, trackModuleChanges compares the saved visible modules with the snapshot taken when the
 * view was first built and sends reorder or activation events.
 */
package de.talnolor.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeScreenManager;
import de.talnolor.home.adapter.ModuleEditorAdapter;
import de.talnolor.home.util.ModuleTouchCallback;
import de.talnolor.main.YesNoListener;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.YesNoDialog;

import java.util.List;

public class HomeScreenEditor extends BaseFragment {

    private HomeScreenManager moduleSource;
    private List<HomeModule> originalModules;
    private RecyclerView recyclerView;
    private ModuleEditorAdapter adapter;
    private ItemTouchHelper touchHelper;
    private BaseFragment parentScreen;

    public HomeScreenEditor(AppAccessor talnolorApp, BaseFragment parentScreen,
                            HomeScreenManager moduleSource) {

        super(talnolorApp);

        this.parentScreen = parentScreen;
        this.moduleSource = moduleSource;
        setTitle(talnolorApp.getContext().getString(de.talnolor.common.R.string.haf_title_home_screen_editor));
        HomeScreenEditor view = this;
        // Back goes through close(false), so a changed layout prompts a dialog instead of being
        // left without a question.
        setBackAction(() -> view.closeAskingToSave());

        requestMenuSetup();
        addSimpleAction(de.talnolor.common.R.string.haf_action_done, 0, () -> {
            view.saveAndClose();
        });

    }

    private void closeAskingToSave() {
        close(false);
    }

    private void saveAndClose() {
        close(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView and adapter are built only on the first call and kept for later calls.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(de.talnolor.android.R.layout.haf_screen_home_editor, container, false);

            ModuleTouchCallback callback = new ModuleTouchCallback(getContext());

            touchHelper = new ItemTouchHelper(callback);
            adapter = new ModuleEditorAdapter(getContext(), touchHelper, moduleSource.getVisibleModules(), moduleSource.getInvisibleModules(), recyclerView);
            // The touch callback reports moves to the adapter, and the adapter holds the same
            // ItemTouchHelper, so both are wired before the helper is attached.
            callback.setMoveListener(adapter);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            touchHelper.attachToRecyclerView(recyclerView);
            // Snapshot of the visible modules before editing. trackModuleChanges compares against
            // it to decide which tracking events to send after saving.
            originalModules = moduleSource.getVisibleModules();
        } else {
            // A reused view may still sit in its old container; Android allows a view only one
            // parent, so it is detached before being returned.
            if (recyclerView.getParent() != null) {
                (((ViewGroup) recyclerView.getParent())).removeView(recyclerView);
            }
        }
        return recyclerView;
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    @Override
    public void onShow() {
        super.onShow();
        Tracking.trackScreen(getActivity(), "homescreen-editor");
    }

    private void close(boolean saveNow) {

        // The adapter exists only after onCreateView, so close must not run before the view has
        // been created.
        List<HomeModule> modules = adapter.getAllModules();
        List<HomeModule.Visibility> visibilityStates = adapter.getVisibilityStates();

        // When nothing changed, both paths return to the parent screen without saving or tracking.
        if (moduleSource.hasChanged(modules, visibilityStates)) {
            if (!saveNow) {
                YesNoListener dialoglistener = (result, which) -> {
                    HomeScreenEditor view = this;
                    view.onDialogResult(result, which);
                };
                // A yes answer returns to the parent screen through onDialogResult without calling
                // save; any other answer leaves the editor open with its edits.
                new YesNoDialog(getContext(), dialoglistener,
                        getContext().getResources().getString(de.talnolor.common.R.string.haf_question_save_or_discard), 0).show();

            } else {
                // The save comes before the navigation and the tracking, because trackModuleChanges
                // reads the saved module lists back from moduleSource.
                moduleSource.save(modules, visibilityStates, true);

                talnolorContext.getNavigator().replaceAt(parentScreen, parentScreen, 9);
                trackModuleChanges();
            }

        } else {
            talnolorContext.getNavigator().replaceAt(parentScreen, parentScreen, 9);
        }
    }

    private void onDialogResult(boolean yes, int which) {
        if (yes)
            talnolorContext.getNavigator().replaceAt(parentScreen, parentScreen, 9);
    }

    private void trackModuleChanges() {

        // No events are sent unless both the saved visible list and the snapshot exist.
        if (moduleSource.getVisibleModules() != null && originalModules != null) {
            if (isReordered()) {
                Tracking.trackEvent("homescreen-modules-reordered");
            } else {
                // Differing sizes mean modules were shown or hidden. The events carry all visible
                // and all invisible tracking names joined with " | ", so A and B give "A | B".
                // Equal sizes with a swapped module send nothing, since isReordered is then false
                // too.
                if (moduleSource.getVisibleModules().size() != originalModules.size()) {
                    String visibleModules = "";
                    for (HomeModule module : moduleSource.getVisibleModules()) {
                        visibleModules += visibleModules.length() == 0 ? "" : " | ";
                        visibleModules += module.getTrackingName();
                    }
                    String invisibleModules = "";
                    for (HomeModule module : moduleSource.getInvisibleModules()) {
                        invisibleModules += invisibleModules.length() == 0 ? "" : " | ";
                        invisibleModules += module.getTrackingName();
                    }
                    Tracking.trackEvent("homescreen-modules-activated", new Tracking.Param("active", visibleModules));
                    Tracking.trackEvent("homescreen-modules-deactivated", new Tracking.Param("inactive", invisibleModules));
                }
            }
        }
    }

    private boolean isReordered() {
        // True only when the count is unchanged, no visible module is new against the snapshot and
        // the order differs, for example [A, B] becoming [B, A].
        return moduleSource.getVisibleModules().size() == originalModules.size() && !hasNewlyVisibleModule() && !moduleSource.getVisibleModules().equals(originalModules);
    }

    private boolean hasNewlyVisibleModule() {
        // Membership is checked with List.contains, so the result depends on HomeModule equality.
        boolean addedOffline = false;
        for (HomeModule module : moduleSource.getVisibleModules()) {
            if (!originalModules.contains(module)) {
                addedOffline = true;
                break;
            }
        }
        return addedOffline;
    }
}
