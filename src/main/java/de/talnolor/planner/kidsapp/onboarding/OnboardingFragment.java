/*
 * Fragment hosting the kids app onboarding: six pages in a view pager whose swiping is switched
 * off. The view model's current page index drives all navigation, and an observer moves the pager
 * whenever that index changes. The buttons and the back action only call into the view model or
 * the pages. Button visibility and enabled state are bound to LiveData derived from the index and
 * from the current page's input state.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BindingFragment;
import de.talnolor.emergencycontact.EmergencyContactComponents;
import de.talnolor.emergencycontact.EmergencyContactMenu;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.ui.view.DisableableViewPager;

import java.util.ArrayList;
import java.util.List;

public class OnboardingFragment extends BindingFragment  {
    /**
     * Filled once in the constructor; the view model and the adapter both hold this same list
     * instance.
     */
    final List<OnboardingPage> pages = new ArrayList<>();

    DisableableViewPager viewPager;
    final OnboardingViewModel viewModel;
    OnboardingPagerAdapter pagerAdapter;
    final OnFinishListener closeListener;

    private View nextButton;
    private View previousButton;
    private View closeButton;

    public interface OnFinishListener {
        void onFinish();
    }

    public OnboardingFragment(AppAccessor accessor, OnFinishListener closeListener) {
        super(accessor);
        this.closeListener = closeListener;

        // The pages must exist before the view model is built, because its constructor goes to
        // page 0 and reads that page's input state.
        addPages();

        viewModel = new OnboardingViewModel(pages);
        pagerAdapter = new OnboardingPagerAdapter(pages);


        requestMenuSetup();
        setBackAction(this::goToPreviousPage);
    }

    /**
     * Back action: steps one page back through the view model, and on the first page hands control
     * to the view navigator instead.
     */
    private void goToPreviousPage() {
        if (viewPager.getCurrentItem() > 0) {
            viewModel.goToPage(viewPager.getCurrentItem() -1);
        } else {
            this.getViewNavigator().replaceAt(null, null, 9);
        }
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    /**
     * The order here is the order shown: permission, emergency contact, avatar, home point,
     * favorite point, done. Because the done layout is last, the view model treats it as the page
     * without input.
     */
    private void addPages() {
        pages.add(new LocationPermissionPage(talnolorContext));
        pages.add(createEmergencyContactPage());
        pages.add(new AvatarPage(talnolorContext, this));
        pages.add(new TakeMeThereOnboardingPage(talnolorContext, this, TakeMeThereOnboardingPage.PageKind.HOME));
        pages.add(new TakeMeThereOnboardingPage(talnolorContext, this, TakeMeThereOnboardingPage.PageKind.FAVORITE));
        pages.add(new LayoutPage(getContext(), R.layout.haf_view_kidsapp_onboarding_page_done));
}

    private OnboardingPage createEmergencyContactPage() {
        EmergencyContactComponents contactModel = new EmergencyContactComponents(getContext());
        EmergencyContactMenu contactPicker = new EmergencyContactMenu(talnolorContext, talnolorContext.getActivity(), contactModel);
        return new EmergencyContactPage(getContext(), this, contactModel, contactPicker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Navigation is unanimated and unlocked while onboarding is shown; the close handler sets
        // both back.
        getViewNavigator().setAnimated(false);
        getViewNavigator().setLockedNav(false);

        View view = inflater.inflate(R.layout.haf_screen_kids_app_onboarding, container, false);

        viewPager = view.findViewById(de.talnolor.common.R.id.navigation_swipe);
        nextButton = view.findViewById(de.talnolor.common.R.id.button_next_item);
        previousButton = view.findViewById(de.talnolor.common.R.id.button_previous_item);
        closeButton = view.findViewById(de.talnolor.common.R.id.button_close);

        // This disables swiping
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        CirclePageIndicator indicator = view.findViewById(de.talnolor.common.R.id.navigation_page_indicator);
        indicator.setViewPager(viewPager);

        setListeners();
        bindViews();

        return view;
    }

    private void setListeners() {
        previousButton.setOnClickListener(new PreviousClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void bindViews() {
        bindVisibility(previousButton, viewModel.getHasPrevious());
        // The next and close flags never hold at the same time: hasNext holds below the last
        // index, and isLast holds only at it.
        bindGone(nextButton, viewModel.getHasNext());
        bindGone(closeButton, viewModel.getIsLast());
        // Next is enabled only while the current page reports complete input; the view model
        // forces false on the last page.
        bindEnabled(nextButton, viewModel.getInputComplete());

        // The observer moves the pager to each new index, starting with page 0, which the view
        // model constructor set.
        viewModel.getCurrentPage().observe(this, new PageIndexObserver(this));
    }


    @Override
    public boolean isMapFullscreen() {
        return true;
    }


}
