/*
 * Lets the user name a new request profile. The create button passes the entered name to
 * ConnectionOptionsViewModel. Observers bound to the view lifecycle show the view model's title
 * and via text, warn about duplicates, open a connection request or toast errors. setup must
 * supply the parent screen and view model before attach, because onAttach and onCreateView read
 * both.
 */
package de.talnolor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.base.BaseFragment;
import de.talnolor.ui.view.ErasableEditText;
import de.talnolor.ui.viewmodel.ConnectionOptionsViewModel;

/**
 * Screen for creating a new request profile.
 */
public class NewProfileScreen extends BaseFragment {

    /**
     * TitleObserver and SubtitleObserver write these, setting their text or hiding them.
     */
    TextView optionDescription;
    TextView notSavedDescription;

    private View createButton;
    private ErasableEditText nameEdit;

    private BaseFragment parentScreen;

    private ConnectionOptionsViewModel viewModel;

    /**
     * Takes no arguments; the parent screen and view model arrive later through setup.
     */
    public NewProfileScreen()  {
    }

    public void setup(BaseFragment parentScreen, ConnectionOptionsViewModel viewModel) {
        this.parentScreen = parentScreen;
        this.viewModel = viewModel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requestMenuSetup();
        // The parentScreen from setup becomes the back target, so setup must run before attach.
        setBackTarget(parentScreen);
        setTitleRes(de.talnolor.common.R.string.haf_profiles_new_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(de.talnolor.android.R.layout.haf_screen_new_request_profile, container, false);
        optionDescription = (TextView) view.findViewById(de.talnolor.common.R.id.profile_new_option_description);
        notSavedDescription = (TextView) view.findViewById(de.talnolor.common.R.id.profile_new_not_saved_description);
        nameEdit = (ErasableEditText) view.findViewById(de.talnolor.common.R.id.profile_new_name_edittext);
        createButton = view.findViewById(de.talnolor.common.R.id.profile_new_button_create);
        // These attach the create click listener and then subscribe to view
        // model events.
        attachCreateListener();
        observeViewModel();
        return view;
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    /**
     * Observers are bound to this fragment's view lifecycle and stop when its view is destroyed.
     */
    private void observeViewModel() {
        // With getViewLifecycleOwner, a recreated view registers new observers while the old
        // view's observers are removed, so none are doubled.
        viewModel.getTitle().observe(getViewLifecycleOwner(), new TitleObserver(this));
        viewModel.getViaText().observe(getViewLifecycleOwner(), new SubtitleObserver(this));

        viewModel.getFinishedEvent().observe(getViewLifecycleOwner(), new DuplicateObserver(this));
        viewModel.getConnectionEvent().observe(getViewLifecycleOwner(), new ConnectionObserver(this));
        viewModel.getProfileEvents().observe(getViewLifecycleOwner(), new ProfileErrorObserver(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the click listener so the destroyed button no longer holds the inner listener,
        // which refers to this fragment.
        if (createButton != null) {
            createButton.setOnClickListener(null);
        }
    }

    private void attachCreateListener() {
        // The create button is optional in the layout; without it no profile can be created from
        // this screen.
        if (createButton != null) {
            createButton.setOnClickListener(new CreateClickListener());
        }
    }

    private final class CreateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // If the edit field is missing, saveName receives null; otherwise it receives the
            // current text unchanged.
            String profileName = null;
            if (nameEdit != null) {
                profileName = nameEdit.getText();
            }
            viewModel.saveName(profileName);
        }
    }

}
