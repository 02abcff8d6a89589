/*
 * Edit model and page input state shared by the home and favorite point pages. The home flag,
 * fixed at construction, selects the description and location hint texts. It also gives home pages
 * a formatted home text and favorite pages a name hint, and it turns saving and input visibility
 * off for home pages. Completeness is exposed as LiveData that starts from isInputComplete() and
 * is refreshed by a property-changed callback registered in the constructor.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.databinding.Bindable;
import androidx.lifecycle.LiveData;

import de.talnolor.common.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.utils.livedata.InitialValueLiveData;

/**
 * Can be used for both - home point and favorite point on the Kids-App
 * onboarding. Determines its behaviour via the home flag.
 */
public class TakeMeThereOnboardingPageViewModel extends KidsAppTakeMeThereItemEditModel implements PageInputState {
    private Spannable pageDescription;
    private Spannable nameHint;
    private Spannable locationHint;
    /**
     * Seeded during field initialization, which runs after the base constructor and before the
     * constructor body sets home.
     */
    final androidx.lifecycle.MutableLiveData<Boolean> pageInputComplete = new InitialValueLiveData<>(isInputComplete());
    /**
     * True, if this page is for the home point. If false, it is for another
     * favorite TmT.
     */
    private boolean home;
    private String homeText;

    TakeMeThereOnboardingPageViewModel(Context context, TakeMeThereItem bean, boolean home) {
        super(context, bean);
        this.home = home;

        // The texts are set before the callback is registered, so notifications from these setters
        // do not reach InputCompleteCallback.
        initTexts(context);
        useFirstAvailableName();
    }

    private void initTexts(Context context) {
        setPageDescription(new SpannableString(context.getString(home
                ? R.string.haf_kids_onboarding_home_page_description // Home text for home point
                : R.string.haf_kids_onboarding_favorite_page_text // Favorite text for non-home point
        )));

        if (home) {
            // The home label string is inserted into the home text format.
            setHomeText(context.getString(R.string.haf_kids_onboarding_home_text, context.getString(R.string.haf_takemethere_home)));
        } else {
            setNameHint(new SpannableString(context.getString(R.string.haf_kids_onboarding_favorite_page_name_hint)));
        }
        setLocationHint(new SpannableString(context.getString(home
                ? R.string.haf_kids_onboarding_home_page_location_hint
                : R.string.haf_kids_onboarding_favorite_page_location_hint
        )));
    }

    /**
     * Keeps {@link #pageInputComplete} in sync with the input.
     */
    private void useFirstAvailableName() {
        addOnPropertyChangedCallback(new InputCompleteCallback(this));
    }

    @Bindable
    public Spannable getPageDescription() {
        return pageDescription;
    }

    void setPageDescription(Spannable pageDescription) {
        this.pageDescription = pageDescription;
        // Each setter notifies with its own fixed binding id, so views bound to that property
        // refresh.
        notifyPropertyChanged(59);
    }

    @Bindable
    public Spannable getNameHint() {
        return nameHint;
    }

    void setNameHint(Spannable nameHint) {
        this.nameHint = nameHint;
        notifyPropertyChanged(16);
    }

    @Bindable
    public Spannable getLocationHint() {
        return locationHint;
    }

    void setLocationHint(Spannable locationHint) {
        this.locationHint = locationHint;
        notifyPropertyChanged(43);
    }

    @Override
    public androidx.lifecycle.LiveData<Boolean> getPageInputComplete() {
        return pageInputComplete;
    }

    @Override
    protected boolean isSavingAllowed() {
        // Saving is allowed only on favorite pages, where home is false.
        return !home;
    }

    public boolean getInputVisibility() {
        return !home;
    }

    public String getHomeText() {
        return homeText;
    }

    /**
     * Unlike the other setters, this one sends no property-change notification.
     */
    public void setHomeText(String homeText) {
        this.homeText = homeText;
    }
}
