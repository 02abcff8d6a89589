/*
 * Carries out the user actions of the TakeMeThere edit screen on a TakeMeThereItemEditModel. The
 * location comes from search, the current position or a contact's address; the icon comes from the
 * preset chooser, camera, gallery, initials or a contact photo. The item is then saved, deleted or
 * abandoned. Sub-screens and pickers report back through small listener classes that call into the
 * model. Overwrite, cancel and delete go through confirmation dialogs whose positive button runs a
 * Runnable such as SaveAndExitRunnable or DeleteRunnable. Every exit path ends in goBack. Location
 * results arriving through callbacks are posted to the main looper wrapped in runnables.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.permission.ContactsPermission;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.Place;
import de.talnolor.data.contacts.ContactEntry;
import de.talnolor.data.contacts.ContactLookup;
import de.talnolor.location3.LocationProvider;
import de.talnolor.shortcuts.ShortcutTasks;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.dialog.NearbyLocationsScreen;
import de.talnolor.ui.takemethere.screen.TakeMeThereIconPickerScreen;
import de.talnolor.ui.takemethere.screen.TakeMeThereInitialsScreen;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ImageCaptureCallback;
import de.talnolor.utils.LocationFetcher;
import de.talnolor.utils.PhotoCameraLauncher;
import de.talnolor.utils.PhotoShooter;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.ViewHelper;

public class TakeMeThereItemEditActions {
    protected final TakeMeThereItemEditModel model;
    /**
     * Fragment of the edit screen. Sub-screens are placed relative to it, snackbars attach to its
     * view, and it receives activity results.
     */
    protected final BaseFragment fragment;
    protected final AppAccessor appContext;
    /**
     * Package-visible so that DeleteRunnable and SaveAndExitRunnable can update shortcuts.
     */
    final ShortcutTasks shortcutManager;
    /**
     * Created once in the constructor with the emoji mask; camera images arrive at a
     * PhotoCaptureListener.
     */
    private PhotoShooter photoCapture;
    private final FineLocationPermission permissionChecker;
    /**
     * The screen that goBack shows again.
     */
    private final BaseFragment resultFragment;
    private final ContactsPermission contactPermissionChecker;


    public TakeMeThereItemEditActions(AppAccessor appAccessor, TakeMeThereItemEditModel itemToEdit, BaseFragment currentFragment, BaseFragment previousFragment) {
        appContext = appAccessor;
        fragment = currentFragment;
        resultFragment = previousFragment;
        model = itemToEdit;
        permissionChecker = new FineLocationPermission(appAccessor.getContext());
        contactPermissionChecker = new ContactsPermission(appAccessor.getContext());

        // The same mask is later applied to gallery images and contact photos, so every picture
        // gets the same shape.
        Drawable mask = ContextCompat.getDrawable(appAccessor.getContext(), R.drawable.haf_emoji_mask);
        // The current fragment is passed twice, as host and as result receiver for the capture.
        photoCapture = new PhotoShooter(currentFragment.getContext(), currentFragment, currentFragment, new PhotoCaptureListener(), mask);
        shortcutManager = new ShortcutTasks(appAccessor.getContext());
    }

    public void goBack() {
        // The save, delete, cancel and save-error paths all end here.
        appContext.getNavigator().replaceAt(resultFragment, null, 9);
    }

    public void selectLocation(View v) {
        // The search is pre-filled with the current location label, which is an empty string when
        // no location is set. The chosen place goes to LocationSelectListener.
        LocationSearchFragment locationSearch = new LocationSearchFragment.Builder(appContext.getContext(), fragment, new LocationSelectListener())
                .setQuery(model.getLocationName())
                .build();
        appContext.getNavigator().replaceAt(locationSearch, fragment, 7);
    }

    public void setCurrentPosition(View v) {
        // The fetched position is delivered to LocationResultListener.
        requestCurrentLocation(new LocationResultListener());
    }

    /**
     * Without location permission no fetch starts; a snackbar offers to open the settings instead.
     * The method is protected so that subclasses can pass their own callback.
     */
    protected void requestCurrentLocation(RequestCallback callback) {
        if (permissionChecker.isGranted()) {
            new LocationFetcher(appContext.getActivity(), null, null, callback, 0).start();
        } else {
            showPermissionSnackbar(de.talnolor.common.R.string.haf_permission_location_snackbar, de.talnolor.common.R.string.haf_permission_location_snackbar_action);
        }
    }

    private void showPermissionSnackbar(@StringRes int permissionTextId, @StringRes int permissionActionId) {
        Snackbar snackbar = ViewHelper.makeSnackbar(fragment.getView(), permissionTextId, Snackbar.LENGTH_LONG);
        // A null snackbar is skipped, so no prompt is shown.
        if (snackbar != null) {
            snackbar.setAction(permissionActionId, new SettingsOpenListener(
                    this)).show();
        }
    }

    public void saveItem(View v) {
        try {
            saveItemInternal();
        } catch (IllegalArgumentException e) {
            Toast.makeText(appContext.getContext(), appContext.getContext().getString(de.talnolor.common.R.string.haf_takemethere_saving_error), Toast.LENGTH_SHORT).show();
            goBack();
        }
    }

    private void saveItemInternal() {
        // Incomplete input is not stored. Check-input mode is switched on so that the bound form
        // can mark what is missing.
        if (!model.isInputComplete()) {
            model.setCheckInputMode(true);
            return;
        }

        // The name belongs to a different stored item, so the user is asked first. On yes,
        // SaveAndExitRunnable stores over that entry.
        if (model.isNameTaken()) {
            confirmOverwriteName(new SaveAndExitRunnable(this));
            return;
        }

        // For an item already in the store this is its stored name, so storeItem updates that
        // entry; for a new item it is null and the item is added. For example, an item stored as
        // "Home" and renamed to "Work" calls storeItem("Home"), which updates entry "Home" with
        // the item.
        String previousName = model.getStoredName();
        if (previousName != null) {
            // Shortcut cleanup runs only for an item that existed before this edit.
            shortcutManager.cleanUp();
        }

        model.storeItem(previousName);
        goBack();
    }

    public void importContact() {
        // The contact picker opens only with contacts permission; otherwise a settings snackbar
        // appears.
        if (contactPermissionChecker.isGranted()) {
            ActivityResultListener contactListener = new ContactResultListener();
            Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // ContactResultListener checks for request code 555. If no app can handle the pick,
            // nothing happens.
            startActivityForResultIfAvailable(contactIntent, 555, contactListener);
        } else {
            showPermissionSnackbar(de.talnolor.common.R.string.haf_permission_contacts_snackbar, de.talnolor.common.R.string.haf_permission_contacts_snackbar_action);
        }
    }

    public void deleteItem(View v) {
        // An item that was never stored has nothing to delete, so no dialog appears.
        if (model.getStoredName()==null)
            return;

        confirmDelete(new DeleteRunnable(this));
    }


    public void selectImage(View v) {
        PopupMenu popup = new PopupMenu(appContext.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.haf_takemethere_icon_edit, popup.getMenu());
        PopupMenu.OnMenuItemClickListener listener = new MenuItemClickListener(this);
        popup.setOnMenuItemClickListener(listener);

        // With only one entry the popup is skipped and that entry runs directly, as if it had been
        // tapped.
        if (popup.getMenu().size() == 1) {
            listener.onMenuItemClick(popup.getMenu().getItem(0));
        } else {
            popup.show();
        }
    }

    void showIconChooser() {
        // The picker receives the icon id from when the item was loaded or last saved; it is null
        // for an item not yet stored.
        TakeMeThereIconPickerScreen iconChooser = new TakeMeThereIconPickerScreen(appContext, fragment, model.getStoredKey());
        iconChooser.setListener(new InitialsSelectedListener(this));
        appContext.getNavigator().replaceAt(iconChooser, fragment, 7);
    }

    void takePhoto() {
        // The result arrives at the PhotoCaptureListener created in the constructor.
        photoCapture.startCapture();
    }

    void pickFromGallery() {
        // Gallery picks use a new launcher with the same mask overlay and a fresh
        // PhotoCaptureListener, so gallery and camera images both end in applyBitmap.
        new PhotoCameraLauncher(appContext.getActivity(), appContext.getActivityResultHost(), appContext.getNavigator(),
                new PhotoCaptureListener()).setOverlayResource(R.drawable.haf_emoji_mask).launch();
    }

    private void startActivityForResultIfAvailable(Intent intent, int requestCode, ActivityResultListener callback) {
        // Starts only if some activity can handle the intent. The listener is registered before
        // the launch so that it is in place when the result is delivered.
        if (!appContext.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            fragment.addActivityResultListener(callback);
            fragment.startActivityForResult(intent, requestCode);
        }
    }


    void showInitialsEditor() {
        // Pre-fills the editor with the current initials. If they are empty, the initials are
        // derived from the name; the value stays null or empty when the name is null.
        String initialsText = model.getInitials();
        if ((initialsText==null || initialsText.length()==0)) {
            if (model.getName()!=null) {
                // create default from name
                initialsText = TakeMeThereIcons.initials(model.getName());
            }
        }
        TakeMeThereInitialsScreen initialsScreen = new TakeMeThereInitialsScreen(appContext, fragment, initialsText);
        initialsScreen.setListener(new ImageSelectedListener(this));
        appContext.getNavigator().replaceAt(initialsScreen, fragment, 7);
    }

    public void cancelEditing() {
        // An unchanged item leaves at once; a changed one asks first. Because the model starts as
        // changed when its input is incomplete, cancelling a new, empty item also asks.
        if (model.isChanged()) {
            confirmCancel(new GoBackRunnable(this));
        } else {
            goBack();
        }
    }

    protected void confirmOverwriteName(Runnable runnable) {
        // The current name is inserted into the message. The confirm methods are protected hooks;
        // the kids-app subclass overrides cancel and delete.
        showConfirmDialog(runnable, appContext.getContext().getString(de.talnolor.common.R.string.haf_takemethere_edit_name_exists, model.getName()));
    }

    protected void confirmCancel(Runnable runnable) {
        showConfirmDialog(runnable, appContext.getContext().getString(de.talnolor.common.R.string.haf_takemethere_edit_confirm_cancel));
    }

    protected void confirmDelete(Runnable runnable) {
        showConfirmDialog(runnable, appContext.getContext().getString(de.talnolor.common.R.string.haf_takemethere_edit_confirm_delete));
    }

    private void showConfirmDialog(Runnable runnable, String text) {
        // The "no" button has no listener, so it only closes the dialog; ConfirmClickListener runs
        // the action on "yes".
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext.getContext())
                .setMessage(text)
                .setPositiveButton(R.string.haf_yes, new ConfirmClickListener(this, runnable))
                .setNegativeButton(R.string.haf_no, null);
        dialogBuilder.show();
    }

    private void applyBitmap(Bitmap bmp) {
        // A null bitmap is ignored, so the current icon stays.
        if (bmp != null) {
            model.setPhoto(bmp);
        }
    }

    /**
     * Handles the contact picker result. It reads the picked contact's name, address and photo and
     * applies them to the model.
     */
    private class ContactResultListener implements ActivityResultListener {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Results with other request codes are ignored, and the listener stays registered.
            if (requestCode == 555) {
                // The listener unregisters before resultCode is checked, so a cancelled pick also
                // removes it.
                fragment.removeActivityResultListener(this);
                if (resultCode == android.app.Activity.RESULT_OK) {
                    Uri contactData = intent.getData();
                    ContactLookup contactLookup = new ContactLookup(appContext.getContext());
                    ContactEntry contactEntry = contactLookup.getContact(contactData);
                    if (contactEntry != null) {
                        applyContact(contactEntry.getName(), contactEntry.getAddress(), contactEntry.getPhoto());
                    }
                }
            }
        }

        private void applyContact(String name, String address, Bitmap photo) {
            // The name is always applied. A non-empty address opens the nearby-locations screen to
            // turn it into a place, which returns through LocationSelectListener.
            model.setName(name);
            if (!TextUtils.isEmpty(address)) {
                appContext.getNavigator().replaceAt(new NearbyLocationsScreen(appContext, fragment, new Place(address), new LocationSelectListener()), fragment, 7);
            }
            if (photo != null) {
                // The contact photo is masked with the same emoji mask used for camera images.
                Bitmap result = DrawableUtils.maskBitmap(photo, BitmapFactory.decodeResource(
                        appContext.getContext().getResources(),
                        R.drawable.haf_emoji_mask,
                        null));
                photo = result;
            }
            // A photo takes priority. Otherwise the initials are derived from the contact name;
            // with neither, the icon is left unchanged.
            if (photo!=null) {
                model.setPhoto(photo);
            } else if (name !=null ){
                model.setInitialsText(TakeMeThereIcons.initials(name));
            }
        }
    }

    /**
     * Callback for the current-position fetch. A null result is dropped; a place is posted to the
     * main looper in an ItemSelectRunnable.
     */
    class LocationResultListener implements RequestCallback {
        /**
         * Exposes the outer instance to the runnables that receive this listener.
         */
        final TakeMeThereItemEditActions actions = TakeMeThereItemEditActions.this;

        @Override
        public void handleResult(Place result, int finalStatus) {
            if (result != null) {
                new Handler(Looper.getMainLooper()).post(new ItemSelectRunnable(this, result));
            }
        }
    }

    class LocationSelectListener implements RequestListener {
        final TakeMeThereItemEditActions actions = TakeMeThereItemEditActions.this;

        /**
         * Handles places from the search and the nearby-locations screen. The LocationProvider is
         * handed this same listener, so its resolved place comes back through this method.
         */
        @Override
        public void handleResult(Place result, int finalStatus) {
            if (result != null) {
                if (result.getType() == 98) {
                    // this location type is resolved by the location provider first
                    new LocationProvider(appContext, fragment, appContext.getNavigator().getPreviousTag(), this, finalStatus).requestLocation();
                } else if (result.isHidden()) {
                    appContext.getNavigator().replaceAt(new NearbyLocationsScreen(appContext, fragment, result, new LocationSelectListener()), fragment, 7);
                } else {
                    // Any other place is posted to the main looper in an ItemEditRunnable.
                    new Handler(Looper.getMainLooper()).post(new ItemEditRunnable(this, result));
                }
            }
        }
    }

    /**
     * Shared callback for camera and gallery. On failure it shows a toast and logs, and the item
     * is left unchanged.
     */
    class PhotoCaptureListener implements ImageCaptureCallback {
        @Override
        public void onImageReady(Bitmap image) {
            applyBitmap(image);
        }

        @Override
        public void onFailed() {
            Toast.makeText(appContext.getContext(), de.talnolor.common.R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG).show();
            Log.e("TMT", "canot take photo");
        }
    }
}
