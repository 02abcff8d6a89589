/*
 * Holds one instance per planner view model and hands the same object to every caller, so the
 * fragments that PlannerController creates share state. The two factories supply what some models
 * need: ServiceFactory gives the request holder its formatter, and KidsAppFactory gives the avatar
 * repository.
 */
package de.talnolor.planner;

import de.talnolor.planner.details.JourneyLoadViewModel;
import de.talnolor.planner.kidsapp.avatar.AvatarEditViewModel;
import de.talnolor.planner.kidsapp.avatar.AvatarRepository;
import de.talnolor.planner.kidsapp.avatar.AvatarStore;
import de.talnolor.planner.navigate.viewmodels.NavigateHeaderViewModel;
import de.talnolor.planner.takemethere.NearestStopViewModel;
import de.talnolor.planner.overview.OverviewViewModel;
import de.talnolor.planner.request.RequestInfoViewModel;

/**
 * A facade for accessing all the view models used within the planner.
 * Each view model is created lazily on first access.
 */
public class PlannerViewModels {
    private final ServiceFactory serviceFactory;
    private final KidsAppFactory kidsFactory;

    /**
     * Holds the OverviewViewModel that PlannerController.search() loads with the result LiveData.
     */
    private OverviewViewModel mapViewModel;
    private JourneyLoadViewModel detailsViewModel;
    private NavigateHeaderViewModel navigateViewModel;
    private AvatarEditViewModel avatarViewModel;
    private NearestStopViewModel choiceViewModel;
    private RequestInfoViewModel requestHolder;

    public PlannerViewModels(ServiceFactory serviceFactory, KidsAppFactory kidsFactory) {
        this.serviceFactory = serviceFactory;
        this.kidsFactory = kidsFactory;
    }

    /**
     * Built with the formatter from ServiceFactory.createConnectionRequest(); PlannerController
     * binds the current request to it and sets its loading flag.
     */
    public RequestInfoViewModel getRequestHolder() {
        if (requestHolder == null) {
            requestHolder = new RequestInfoViewModel(serviceFactory.createConnectionRequest());
        }
        return requestHolder;
    }

    public OverviewViewModel getMapViewModel() {
        if (mapViewModel == null) {
            mapViewModel = new OverviewViewModel();
        }
        return mapViewModel;
    }

    public NearestStopViewModel getChoiceViewModel() {
        if (choiceViewModel == null) {
            choiceViewModel = new NearestStopViewModel();
        }
        return choiceViewModel;
    }

    public JourneyLoadViewModel getDetailsViewModel() {
        if (detailsViewModel == null) {
            detailsViewModel = new JourneyLoadViewModel();
        }
        return detailsViewModel;
    }

    public NavigateHeaderViewModel getNavigateViewModel() {
        if (navigateViewModel == null) {
            navigateViewModel = new NavigateHeaderViewModel();
        }
        return navigateViewModel;
    }

    /**
     * One repository is created and passed to both the AvatarStore and the view model, so both use
     * the same object.
     */
    public AvatarEditViewModel getAvatarViewModel() {
        if (avatarViewModel == null) {
            AvatarRepository avatarRepository = kidsFactory.createAvatarModel();
            this.avatarViewModel = new AvatarEditViewModel(new AvatarStore(avatarRepository), avatarRepository);
        }
        return avatarViewModel;
    }
}
