/*
 * Provides an onboarding page for editing one saved destination item: the HOME kind edits position
 * 0 in the store and the FAVORITE kind edits position 1. getPageState and createView both create
 * the page view model on first use. It takes the stored item when the store holds enough items and
 * a fresh template otherwise. createView inflates the binding once and wires the model and edit
 * actions into it. proceed then saves a changed item or goes back through those actions, so
 * createView must have run before proceed.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.databinding.HafScreenTakemethereItemEditOnboardingBinding;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.utils.TakeMeThereIcons;

public class TakeMeThereOnboardingPage extends OnboardingPage {
    private final AppAccessor app;
    private final BaseFragment navigator;
    private final PageKind kind;

    private View rootView;
    private TakeMeThereOnboardingPageViewModel pageViewModel;
    private TakeMeThereItemEditActions itemEditActions;

    /**
     * Holds the callback given to proceed; it is package visible and this class only stores it.
     */
    Runnable finishCallback;

    TakeMeThereOnboardingPage(AppAccessor app, BaseFragment navigator, PageKind kind) {
        super(app.getContext());
        this.app = app;
        this.navigator = navigator;
        this.kind = kind;
    }

    @Override
    public PageInputState getPageState() {
        initViewModel();
        return pageViewModel;
    }

    private void initViewModel() {
        // The model is built once and shared by getPageState and createView, so both see the same
        // edited item.
        if (pageViewModel != null) {
            return;
        }

        // HOME maps to store position 0 and FAVORITE to position 1.
        int pageIndex = kind == PageKind.HOME ? 0 : 1;

        TakeMeThereStore store = TakeMeThereStore.getInstance();
        // Example: with one stored item, HOME edits item 0 while FAVORITE gets template 1, because
        // 1 is not below a count of 1.
        TakeMeThereItem item = pageIndex < store.getItemCount() ? store.getItemAt(pageIndex) : createPageItem(pageIndex);
        pageViewModel = new TakeMeThereOnboardingPageViewModel(this.context, item, this.kind == PageKind.HOME);
    }

    private TakeMeThereItem createPageItem(int pageIndex) {
        TakeMeThereIcons icons = new TakeMeThereIcons(this.context);

        TakeMeThereItem item = icons.getTemplate(pageIndex);
        // Favorite templates start nameless; only the home template keeps its name.
        if (pageIndex > 0) {
            // default to empty name for "favorite" templates
            item.setName("");
        }
        return item;
    }

    @Override
    public View createView(ViewGroup parent) {
        // The root view is inflated once and cached, so later calls return the same view whatever
        // parent they pass.
        if (rootView == null) {
            HafScreenTakemethereItemEditOnboardingBinding binding = HafScreenTakemethereItemEditOnboardingBinding.inflate(LayoutInflater.from(context), parent, false);

            // The view model must exist before the actions, because the actions are built with it.
            initViewModel();
            initActions();

            binding.setModel(pageViewModel);
            binding.setActions(itemEditActions);

            rootView = binding.getRoot();
        }
        return rootView;
    }

    private void initActions() {
        this.itemEditActions = new OnboardingTakeMeThereEditModel(this, this.app, this.pageViewModel, this.navigator, null);
    }

    @Override
    public void proceed(Runnable onProceed) {
        finishCallback = onProceed;
        // An unchanged item is not saved; the page just goes back.
        if (pageViewModel.isChanged()) {
            itemEditActions.saveItem(null);
        } else {
            itemEditActions.goBack();
        }
    }

    enum PageKind {
        HOME,
        FAVORITE
    }
}
