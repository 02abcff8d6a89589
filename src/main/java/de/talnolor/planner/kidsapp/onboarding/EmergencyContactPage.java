/*
 * Onboarding page for entering one emergency contact with a name, phone number and photo. All
 * state lives in the edit view model of the shared contact components, which is also returned as
 * the page's input state, so its completeness drives the next button. The view is inflated only
 * once. On that first call the hints are set, the photo container is wired to the picker's photo
 * menu, the photo and fields are bound to the edit view model, and the stored contacts start
 * feeding it through an observer. proceed saves the changes and continues.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.talnolor.android.R;
import de.talnolor.emergencycontact.EmergencyContactComponents;
import de.talnolor.emergencycontact.EmergencyContactMenu;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.utils.livedata.LiveDataBindings;

public class EmergencyContactPage extends OnboardingPage {


    /**
     * Package-private so that the observer and photo click listener in this package can reach the
     * model, the fragment and the picker.
     */
    final EmergencyContactComponents contactModel;
    private View view;
    final androidx.fragment.app.Fragment fragment;
    final EmergencyContactMenu contactPicker;

    EmergencyContactPage(Context context, androidx.fragment.app.Fragment fragment, EmergencyContactComponents contactModel, EmergencyContactMenu menu) {
        super(context);
        this.fragment = fragment;
        this.contactModel = contactModel;
        this.contactPicker = menu;
    }

    @Override
    public PageInputState getPageState() {
        return contactModel.getEditViewModel();
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflation and binding run only on the first call. Later calls, such as when the pager
        // instantiates the page again, return the cached view without adding a second contacts
        // observer or duplicate bindings.
        if (this.view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            this.view = inflater.inflate(R.layout.haf_view_kidsapp_onboarding_page_help_contacts, parent, false);

            ErasableEditText nameView = view.findViewById(de.talnolor.common.R.id.emergency_contact_input_name);
            nameView.setEditTextHint(de.talnolor.common.R.string.haf_kids_onboarding_hint_contact_name);

            ErasableEditText phoneView = view.findViewById(de.talnolor.common.R.id.emergency_contact_input_phonenumber);
            phoneView.setEditTextHint(de.talnolor.common.R.string.haf_kids_onboarding_hint_contact_phone);

            setupPhotoClick();
            bindViews();
        }

        return this.view;
    }


    private void bindViews() {
        ImageView photoView = view.findViewById(de.talnolor.common.R.id.emergency_contact_image_photo);
        LiveDataBindings.bindDrawable(fragment, photoView, contactModel.getEditViewModel().getPhoto());
        ErasableEditText nameView = view.findViewById(de.talnolor.common.R.id.emergency_contact_input_name);
        LiveDataBindings.bindEditText(fragment, nameView, contactModel.getEditViewModel().getName());
        ErasableEditText phoneView = view.findViewById(de.talnolor.common.R.id.emergency_contact_input_phonenumber);
        LiveDataBindings.bindEditText(fragment, phoneView, contactModel.getEditViewModel().getPhone());
        // The observer copies the first stored contact into the edit view model whenever the
        // contact list changes.
        contactModel.getEditViewModel().getContacts().observe(fragment, new EmergencyContactObserver(this));
    }

    private void setupPhotoClick() {
        View photoContainer = view.findViewById(de.talnolor.common.R.id.emergency_contact_photo_container);
        photoContainer.setOnClickListener(new PhotoClickListener(this));
    }

    @Override
    public void proceed(Runnable onSuccess) {
        // onSuccess runs right after saveChanges returns, without checking anything from it.
        contactModel.getEditViewModel().saveChanges();

        onSuccess.run();
    }
}
