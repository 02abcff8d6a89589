package de.talnolor.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.app.MapController;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.menu.actions.ShowEmergencyMenuAction;
import de.talnolor.app.menu.actions.ShowMyTrainMenuAction;
import de.talnolor.app.menu.actions.ShowTripPlannerMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.HttpTransport;
import de.talnolor.tutorial.TutorialDialog;
import de.talnolor.ui.label.DialogHelper;
import de.talnolor.ui.dialog.MyTrainMarker;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.FragmentTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base class for the app's fragments. It holds menu actions, dialog handling and
 * listeners for activity and permission results.
 */
public class BaseFragment extends DialogFragment implements ActivityResultHost, PermissionRequestHost {

    private final List<ActivityResultListener> listeners = new ArrayList<ActivityResultListener>();
    private final List<PermissionResultListener> permissionListeners = new ArrayList<PermissionResultListener>();
    protected Configuration configuration;
    List<Runnable> pendingActions = new ArrayList<>();
    /**
     * host's action when back is pressed
     */
    private Runnable backAction = null;
    private boolean resumed = false;
    /**
     * Flag indicating whether a footer is needed.
     */
    protected boolean pendingFooter = false;
    protected HttpTransport footer = null;
    /**
     * Holds the menu structure. The list supports displaying the items.
     */
    private Vector<MenuAction> menuActions = new Vector<MenuAction>();
    private boolean menuInitPending = false;
    protected String title;
    private View titleBar;
    private Dialog dialog;
    private FrameLayout.LayoutParams layoutParams;
    private View placeholderView = null;
    private BaseFragment parentPage;
    /**
     * Host page that receives title updates.
     */
    private BaseFragment host = null;
    /**
     * Child pages which get menu events first
     */
    private List<BaseFragment> childFragments = new ArrayList<BaseFragment>();

    private boolean showsDialog = false;
    private boolean pendingRestore = false;
    private int actionBarOptions = 0;
    private int statusBarColor = 0;
    private Drawable backgroundDrawable = null;
    @Deprecated
    public AppAccessor talnolorContext;

    /**
     * Creates the fragment with a retained instance and an options menu.
     */
    public BaseFragment() {
        // Retained instance keeps fields such as pending actions and menu entries across
        // configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Every instance is registered with the tracker at construction.
        FragmentTracker.getInstance().trackFragment(this);
    }

    /**
     * Constructs a BaseFragment with given context object.
     *
     * @param talnolorContext the context provides base information about the App configuration
     * @deprecated see {@link #BaseFragment()}
     */
    @Deprecated
    public BaseFragment(AppAccessor talnolorContext) {
        this();
        // The deprecated constructor rejects a null context; the no-argument one leaves
        // talnolorContext unset until onAttach.
        if (talnolorContext == null) {
            throw new IllegalArgumentException("TalnolorContext nicht definiert.");
        }
        this.talnolorContext = talnolorContext;
    }

    /**
     * @return the width of the fragment's view, or 0 if there is none
     */
    public int getViewWidth() {
        return getContentView() == null ? 0 : getContentView().getWidth();
    }

    public int getViewHeight() {
        return getContentView() == null ? 0 : getContentView().getHeight();
    }

    @Override
    public void onStart() {
        super.onStart();
        wrapDialogContent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved layout params go to the real view if one exists, otherwise to the configured
        // content view.
        if (layoutParams != null) {
            if (getView() != null) {
                getView().setLayoutParams(layoutParams);
            } else if (getContentView() != null) {
                getContentView().setLayoutParams(layoutParams);
            }
        }
    }

    private void wrapDialogContent() {
        // Only in debug mode with a dialog: title bar and content are moved into one container,
        // each removed from its old parent first because a view can have only one parent.
        if (AppUtils.sDebugMode && dialog != null) {
            ViewGroup titleContentContainer = (ViewGroup) dialog.getLayoutInflater().inflate(de.talnolor.android.R.layout.haf_dialog_title_content_container, null);
            setupToolbarMenu();
            if (titleBar != null) {
                if (titleBar.getParent() != null) {
                    ((ViewGroup) titleBar.getParent()).removeView(titleBar);
                }
                titleContentContainer.addView(titleBar);
            }
            View config = getView();
            if (config != null) {
                if (config.getParent() != null) {
                    ((ViewGroup) config.getParent()).removeView(config);
                }
                // The content gets a minimum width so the dialog does not shrink to its content.
                config.setMinimumWidth(getContext().getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_tablet_dialog_min_width));
                titleContentContainer.addView(config);
            }
            dialog.setContentView(titleContentContainer);
        }
    }

    private void setupToolbarMenu() {
        if (!(titleBar instanceof Toolbar)) return;
        Toolbar toolbarTitle = (Toolbar) titleBar;
        // The toolbar gets an empty menu and forwards clicks to this fragment's menu handling; the
        // options menu is then rebuilt.
        toolbarTitle.inflateMenu(de.talnolor.android.R.menu.haf_empty);
        toolbarTitle.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        refreshOptionsMenuOnUiThread();
    }

    /**
     * Marks the fragment as resumed and applies the stored action bar options,
     * status bar color and background.
     */
    public void onScreenResumed() {
        // Runs on resume. Zero and null mean nothing was set, so only stored values are applied.
        resumed = true;
        if (actionBarOptions != 0) {
            setActionBarOptions(actionBarOptions);
        }
        if (statusBarColor != 0) {
            setStatusBarColor(statusBarColor);
        }

        if (backgroundDrawable != null) {
            setWindowBackground(backgroundDrawable);
        }
    }

    private void setActionBarOptions(int options) {
        // The update is posted to the main looper, so it runs after the current call returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SetActionBarOptionsTask(this, options));
    }

    private void setStatusBarColor(int color) {
        // Needs talnolorContext and its activity; throws if the fragment was created without a
        // context and never attached to one.
        Window window = talnolorContext.getActivity().getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //noinspection ResourceType
        window.setStatusBarColor(ContextCompat.getColor(getContext(), color != 0 ? color : de.talnolor.style.R.color.haf_statusbar_background));
    }

    private void setWindowBackground(Drawable backgroundDrawable) {
        runOnUiThread(new SetBackgroundTask(this, backgroundDrawable));
    }

    public boolean getViewStateListener() {
        return resumed;
    }

    public void clearResumed() {
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Options that were set are reset to 0, the default color and background, so they do not
        // carry over to the next screen.
        if (actionBarOptions != 0) {
            setActionBarOptions(0);
        }
        if (statusBarColor != 0) {
            setStatusBarColor(0);
        }
        if (this.backgroundDrawable != null) {
            setWindowBackground((Drawable) null);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog runs the same back action as the back key.
        if (backAction != null) {
            backAction.run();
        }
    }

    /**
     * Requests the default menu entries. They are added once the fragment is added.
     */
    protected void requestMenuSetup() {
        // The flag is kept so onCreate adds the entries if the fragment is not added yet.
        menuInitPending = true;
        if (isAdded()) {
            addDefaultMenuEntries();
        }
    }

    /**
     * Adds the default menu entries to top level fragments.
     */
    private void addDefaultMenuEntries() {
        // Only top-level fragments get default entries; children and nested fragments would add
        // duplicates.
        if (getParentPage() != null || getParentFragment() != null) {
            return;
        }
        if (AppConfig.getInstance().getBooleanOption("SHOW_MY_TRAIN_TOGGLE_COMMAND", false)) {
            // enable myTrainToggle in the ui menu
            addMenuEntry(this instanceof MyTrainMarker ? new ShowTripPlannerMenuAction(this::getViewNavigator) : new ShowMyTrainMenuAction(this::getViewNavigator));
        }
        if (AppConfig.getInstance().isTutorialEnabled()) {
            // 15 is passed as the priority, which sets the menu order.
            addSimpleAction(de.talnolor.common.R.string.haf_nav_title_tutorial, 15, this::showTutorial)
                    .setShowAsActionIfRoom(false);
        }
        if (AppConfig.getInstance().isEmergencyInMenu()) {
            addMenuEntry(new ShowEmergencyMenuAction(this::getContext));
        }
    }

    private void showTutorial() {
        new TutorialDialog(this.getContext()).show();
    }

    /**
     * Add menu entry. Note that a menu entry must have an unique hash code because it
     * is used as the menu item ID.
     *
     * @param action a menu action which has to override equals to tell whether this action
     *               is equal to another action.
     * @return the given action
     */
    public MenuAction addMenuEntry(MenuAction action) {
        // replace an equal action or append the new one
        int index = menuActions.indexOf(action);
        if (index >= 0) {
            menuActions.set(index, action);
        } else {
            menuActions.add(action);
        }

        // Rebuilds the options menu on the UI thread, so this may be called from any thread.
        refreshOptionsMenuOnUiThread();

        return action;
    }

    public SimpleMenuAction addSimpleAction(int name, int icon, int priority, Runnable action) {
        SimpleMenuAction menuAction = new SimpleMenuAction(action);
        menuAction.setTitleResId(name);
        menuAction.setIconResId(icon);
        menuAction.setPriority(priority);
        addMenuEntry(menuAction);
        return menuAction;
    }

    public SimpleMenuAction addSimpleAction(int name, int priority, Runnable action) {
        return addSimpleAction(name, 0, priority, action);
    }

    private void refreshOptionsMenuOnUiThread() {
        runOnUiThread(this::refreshOptionsMenu);
    }

    private void refreshOptionsMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    private void openFragment(BaseFragment fragment) {
        // Opens the target in place of the current screen, with 9 passed as the navigator
        // argument.
        getViewNavigator().replaceAt(fragment, null, 9);
    }

    /**
     * Sets the back action to navigate to the given fragment.
     *
     * @param callerFragment the fragment to navigate to
     */
    public final void setBackTarget(BaseFragment callerFragment) {
        // The target is captured in the lambda; each call replaces the previous back action.
        backAction = () -> openFragment(callerFragment);
    }

    public final void setBackTargetWithAction(BaseFragment callerFragment, Runnable action) {
        backAction = () -> runAndOpen(action, callerFragment);
    }

    private void runAndOpen(Runnable action, BaseFragment callerFragment) {
        action.run();
        getViewNavigator().replaceAt(callerFragment, null, 9);
    }

    public final void setBackAction(Runnable backAction) {
        this.backAction = backAction;
    }

    public void removeMenuEntry(MenuAction action) {
        menuActions.removeElement(action);

        refreshOptionsMenuOnUiThread();
    }

    /**
     * Handle back key event.
     *
     * @return true, if handled, otherwise false
     */
    public boolean handleBack() {
        // In debug mode, unless the previous screen is the dashboard, a map that accepts the lock
        // consumes the back press first.
        if (AppUtils.sDebugMode && talnolorContext != null && !"dashboard".equals(talnolorContext.getNavigator().getPreviousTag()) && talnolorContext.getMapController().setLocked(true)) {
            return true;
        }

        // Without a back action the event is left to the caller.
        if (backAction == null) {
            return false;
        }
        backAction.run();
        return true;
    }

    public boolean isEmbedded() {
        return false;
    }

    /**
     * Runs each time the screen becomes the shown one.
     */
    public void onShow() {
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isNavigationVisible() {
        return true;
    }

    public void setTitleRes(int titleRes) {
        this.setTitle(getContext().getString(titleRes));
    }

    public void setTitle(String title) {
        this.title = title;
        // The title is forwarded up through the host chain so the visible host shows it.
        if (getHostScreen() != null) {
            getHostScreen().setTitle(title);
        }
    }

    /**
     * Returns the title
     *
     * @return the title string
     */
    public String getTitle() {
        return this.title;
    }

    public void invalidateView() {
        if (getContentView() != null) {
            getContentView().postInvalidate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // children get priority, the first child handling the event wins
        for (BaseFragment fragment : childFragments) {
            if (fragment.onOptionsItemSelected(item)) {
                return true;
            }
        }

        for (int i = 0; i < menuActions.size(); i++) {
            MenuAction action = menuActions.elementAt(i);
            // Menu item IDs are the action hash codes, so two actions with equal hash codes
            // collide.
            if (action.hashCode() == item.getItemId()) {
                action.execute();
                return true;
            }
        }

        return false;
    }

    /**
     * Adds the menu actions of this fragment and its children to the menu.
     *
     * @return whether menu entries were prepared
     */
    public boolean prepareMenu(AppAccessor talnolor, Menu menu) {
        boolean preparedAdditional = false;
        // Debug dialogs put entries into their own toolbar menu; without a toolbar nothing is
        // prepared.
        if (AppUtils.sDebugMode && getShowsDialog()) {
            if (titleBar == null || !(titleBar instanceof Toolbar)) {
                return false;
            }
            Toolbar toolbar = (Toolbar) titleBar;
            menu = toolbar.getMenu();
        }

        // every child prepares its entries
        if (!childFragments.isEmpty()) {
            for (BaseFragment fragment : childFragments) {
                // The child call is placed first so every child prepares even after one has
                // returned true.
                preparedAdditional = fragment.prepareMenu(talnolor, menu) || preparedAdditional;
            }
        } else if (isMenuEnabled()) {
            // Only a fragment without children clears the menu; with children, clearing would drop
            // their entries.
            menu.clear();
        }

        if (this.menuActions.isEmpty()) {
            return preparedAdditional;
        }

        for (int i = 0; i < menuActions.size(); i++) {
            MenuAction action = menuActions.elementAt(i);

            boolean found = false;
            // menu has changed we have to check, whether a menu item already exists
            for (int j = 0; j < menu.size(); j++) {
                // Actions whose ID is already in the menu are skipped, so repeated calls add no
                // duplicates.
                if (action.hashCode() == menu.getItem(j).getItemId()) {
                    found = true;
                    break;
                }
            }
            if (found) {
                continue;
            }

            MenuItem selectMenu;
            // A title resource takes precedence over the plain title text.
            if (action.getTitleResId() != 0) {
                selectMenu = menu.add(0, action.hashCode(), action.getPriority(), action.getTitleResId());
            } else {
                selectMenu = menu.add(0, action.hashCode(), action.getPriority(), action.getTitle());
            }
            selectMenu.setIcon(action.getIconResId());
            selectMenu.setVisible(action.isVisible());
            selectMenu.setShowAsAction(action.getShowAsActionIfRoom() ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
            selectMenu.setEnabled(action.isEnabled());
            // The listener keeps enabled and visible states in step with later changes to the
            // action.
            action.setChangeListener(() -> updateMenuItemState(selectMenu, action));
        }

        // Returns true whenever this fragment has actions, even if all were already in the menu.
        return true;
    }

    private static void updateMenuItemState(MenuItem selectMenu, MenuAction action) {
        selectMenu.setEnabled(action.isEnabled());
        selectMenu.setVisible(action.isVisible());
    }

    /**
     * @return whether the menu may be cleared before adding the entries
     */
    protected boolean isMenuEnabled() {
        // Clearing is allowed only for top-level pages, and in debug mode only when shown as a
        // dialog.
        return (!AppUtils.sDebugMode || getShowsDialog()) && getParentPage() == null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a TalnolorBaseApp context replaces talnolorContext; other contexts keep the current
        // value.
        if (context instanceof TalnolorBaseApp) {
            talnolorContext = (AppAccessor) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (menuInitPending) {
            addDefaultMenuEntries();
        }
    }

    /**
     * Returns the activity casted to ScreenNavigator
     *
     * @return the activity's ScreenNavigator
     * @throws UnsupportedOperationException if the activity is no ScreenNavigator
     */
    public ScreenNavigator getViewNavigator() {
        // Throws IllegalStateException when detached and UnsupportedOperationException for other
        // activities.
        FragmentActivity activity = getAttachedActivity();
        if (activity instanceof ScreenNavigator) {
            return (ScreenNavigator) activity;
        } else {
            throw new UnsupportedOperationException("the activity does not support view navigation");
        }
    }

    /**
     * Returns the map host for the tablet view casted to MapController
     *
     * @return the activity's MapController
     * @throws UnsupportedOperationException if the activity is no MapController
     */
    public MapController getTabletMapHost() {
        FragmentActivity activity = getAttachedActivity();
        if (activity instanceof MapController) {
            return (MapController) activity;
        } else {
            throw new UnsupportedOperationException("the activity does not support tablet maps");
        }
    }

    private FragmentActivity getAttachedActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("fragment is not attached");
        }

        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As a dialog the content goes into the dialog, not the fragment container, so no view is
        // returned.
        return getShowsDialog() ? null : getContentView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        if (AppUtils.sDebugMode) {
            // In debug mode the dialog draws its own title bar and handles back itself instead of
            // using the platform title.
            titleBar = createDialogContent();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnKeyListener(new BackKeyListener(this));
        } else {
            dialog.setTitle(this.getTitle());
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the content view so a retained instance can add it to a new parent later.
        if (getContentView() != null && getContentView().getParent() != null) {
            ((ViewGroup) getContentView().getParent()).removeView(getContentView());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearResumed();
    }

    @Override
    public void onResume() {
        super.onResume();
        onScreenResumed();

        // Actions queued while paused are posted now; if there is no view they are dropped,
        // because the list is cleared anyway.
        for (Runnable action : pendingActions) {
            if (getView() != null) {
                getView().post(action);
            }
        }
        pendingActions.clear();
    }

    /**
     * Posts the action to the view if the fragment is resumed, otherwise on the next resume.
     *
     * @param action action to be executed
     */
    public void runWhenResumed(final Runnable action) {
        runOnUiThread(new RunWhenResumedTask(this, action));
    }

    /**
     * Returns the host page
     *
     * @return the host or null
     */
    public BaseFragment getHostScreen() {
        return host;
    }

    /**
     * Sets the host page
     *
     * @param host the host, can be null
     */
    public void setHost(BaseFragment host) {
        this.host = host;
    }

    public void addChild(BaseFragment controller) {
        childFragments.add(controller);
        controller.setParentPage(this);
    }

    public void removeChild(BaseFragment controller) {
        childFragments.remove(controller);
        controller.setParentPage(null);
    }

    private void setParentPage(BaseFragment parentPage) {
        this.parentPage = parentPage;
    }

    public BaseFragment getParentPage() {
        return parentPage;
    }

    public void setMapScreen(BasicMapScreen mapScreen) {
    }

    @Override
    public void setShowsDialog(boolean showsDialog) {
        this.showsDialog = showsDialog;
    }

    @Override
    public boolean getShowsDialog() {
        return showsDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Forwards to the transaction overload so the showsDialog flag is always set.
        show(manager.beginTransaction(), tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Marked as a dialog before the transaction commits, so onCreateView returns null.
        this.showsDialog = true;
        transaction.disallowAddToBackStack();
        transaction.add(this, tag);
        return transaction.commit();
    }

    /**
     * Check whether the fragment is requesting a footer.
     *
     * @return true if a footer is needed
     */
    public boolean hasFooter() {
        return this.pendingFooter;
    }

    /**
     * Cancels the footer's requests if a footer is pending
     */
    public void refreshFooter() {
        // Only cancels when a footer is requested and present; the transport is kept.
        if (this.pendingFooter && footer != null) {
            footer.cancelAll();
        }
    }

    /**
     * @return the title as text
     */
    public CharSequence getTitleText() {
        return this.getTitle();
    }

    @Override
    public Context getContext() {
        // Falls back to the app context while detached; may still return null.
        Context context = super.getContext();
        if (context != null) {
            return context;
        } else if (this.talnolorContext != null) {
            return this.talnolorContext.getContext();
        } else {
            return null;
        }
    }

    /**
     * called when the dialog will be initialized with {@link #onCreateDialog}.
     * Subclasses may override this method to create a custom title view.
     *
     * @return the title view of the dialog
     * @see #onCreateDialog(Bundle)
     */
    protected View createDialogContent() {
        return new DialogHelper(getContext(), this).setTitle(getTitle()).build();
    }

    /**
     * Runs the runnable on the UI thread.
     *
     * @param runnable the runnable to be executed
     */
    public final void runOnUiThread(Runnable runnable) {
        AppUtils.runOnUiThread(runnable);
    }

    /**
     * Runs the runnable on the UI thread and waits for it.
     *
     * @param runnable the runnable to be executed
     */
    public final void runDeferred(Runnable runnable) {
        // Blocks the calling thread until the runnable has finished on the UI thread.
        AppUtils.runOnUiThreadAndWait(runnable);
    }

    @Override
    public void addActivityResultListener(ActivityResultListener listener) {
        listeners.add(listener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A copy is iterated so listeners may unregister themselves during the callback.
        for (ActivityResultListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void removeActivityResultListener(ActivityResultListener listener) {
        listeners.remove(listener);

    }

    @Override
    public void askForPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);

    }

    @Override
    public void registerListener(PermissionResultListener listener) {
        permissionListeners.add(listener);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A copy is iterated so listeners may unregister themselves during the callback.
        for (PermissionResultListener listener : new ArrayList<>(permissionListeners)) {
            listener.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void unregisterListener(PermissionResultListener listener) {
        permissionListeners.remove(listener);

    }

    public boolean isMapFullscreen() {
        return false;
    }

    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        return false;
    }

    /**
     * @return the view containing the fragment content, null by default
     */
    @Deprecated
    public View getContentView() {
        return null;
    }
}
