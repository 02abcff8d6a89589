/*
 * Lets the user choose the boarding and alighting stops of a connection before subscribing to it.
 * The constructor copies the connection's sections into parallel arrays of stops and times. It
 * sets the start index to 0 and the end index to the preselected index, or to the last stop when
 * there is none. The view shows the connection id and the two chosen stop labels, and click
 * listeners act on this fragment. openSubscribeScreen builds a journey subscription from the
 * arrays and indexes; its result callback moves on to the push center.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Place;
import de.talnolor.data.Part;
import de.talnolor.data.PushSubscription;
import de.talnolor.base.BaseFragment;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.ui.view.ComplexButton;

public class AboBoardingFragment extends BaseFragment {
    private TextView trainNameView;

    private Connection abo;
    private BaseFragment parentFragment;
    private ComplexButton abButton;
    private ComplexButton anButton;
    private Button button;

    /**
     * Parallel arrays indexed by section, where stops[i] is the origin of section i. They and the
     * two indexes are package-visible, so other classes in this package can read and change them.
     */
    Place[] stops;
    TalnolorDateTime[] fromStations;
    TalnolorDateTime[] toStations;
    int fromIndex;
    int toIndex;
    private ViewGroup container;
    private boolean hasPreselection;

    public AboBoardingFragment(AppAccessor talnolorApp, Connection abo, BaseFragment parent, int preselectedIndex) {
        super(talnolorApp);

        this.abo = abo;
        this.parentFragment = parent;

        final Journey journey = abo.getSectionList();
        // A connection with no section list gives empty arrays. In that case toIndex becomes -1
        // and showStopLabels would then index out of range.
        final int stationCount = (journey != null ? journey.getSectionCount() : 0);
        stops = new Place[stationCount];
        fromStations = new TalnolorDateTime[stationCount];
        toStations = new TalnolorDateTime[stationCount];
        for (int i = 0; i < stationCount; ++i) {
            Part section = journey.getSection(i);
            stops[i] = section.getOrigin();

            // Each departure time combines the journey start's day number with the section's
            // duration value.
            fromStations[i] = TalnolorDateTime.fromDayAndTime(journey.getStartTime().getDayNumber(), section.getDuration());
            int delay = section.getMinutesDelay();
            // A negative delay value gives a null arrival time; zero or more becomes a time on the
            // start day.
            toStations[i] = delay >= 0 ? TalnolorDateTime.fromDayAndTime(journey.getStartTime().getDayNumber(), delay) : null;
        }

        fromIndex = 0;
        // For example, with 5 stops and preselectedIndex -1, toIndex is 4; with preselectedIndex 2
        // it is 2. preselectedIndex must be below stops.length, because showStopLabels indexes
        // stops with it.
        toIndex = preselectedIndex >= 0 ? preselectedIndex : stops.length - 1;
        // With a preselection, the subscribe screen later uses the parent fragment, not this one,
        // as its back target and as the screen it replaces.
        hasPreselection = (preselectedIndex >= 0);

        setTitle(getContext().getResources().getString(R.string.haf_deprecated_aboboarding));
        requestMenuSetup();
        setBackTarget(this.parentFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_abo_boarding_selection, parent, false);

        trainNameView = (TextView) container.findViewById(R.id.abo_train_name);
        button = (Button) container.findViewById(R.id.abo_button);

        abButton = (ComplexButton) container.findViewById(R.id.abo_ab_button);
        anButton = (ComplexButton) container.findViewById(R.id.abo_an_button);

        // When the config option is true, the boarding-stop button is disabled.
        if (AppConfig.getInstance().getBooleanOption("PUSH_ABO_BOARDING_NO_START", false)) {
            abButton.setEnabled(false);
        }
        showTrainAndStops();

        bindClickListeners();

        return container;
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    private void showTrainAndStops() {
        trainNameView.setText(abo.getId());
        showStopLabels();
    }

    final void showStopLabels() {
        // Both indexes must lie within stops. The method is package-visible so other classes in
        // this package can refresh the labels.
        abButton.setSummaryText(stops[fromIndex].getLabel());
        anButton.setSummaryText(stops[toIndex].getLabel());
    }

    private void bindClickListeners() {
        abButton.setOnClickListener(new ConnectionClickListener(this));
        anButton.setOnClickListener(new ShowTargetPickerListener(this));
        button.setOnClickListener(new UpdateVisibilityListener(this));
    }

    final void openSubscribeScreen() {
        PushSubscription subscription = PushSubscriptionFactory.createJourneySubscription(
                getContext(), abo, stops, fromIndex, toIndex, fromStations, toStations);
        AboBoardingFragment boardingFragment = this;
        // The subscribe screen's back target, and below it the screen that is replaced, are the
        // parent when a stop was preselected and this fragment otherwise.
        PushSubscribeFragment subscribeFragment = new PushSubscribeFragment(talnolorContext, subscription, true, hasPreselection ? parentFragment : this, subscribeResult -> boardingFragment.onAboSubmitted(subscribeResult));
        talnolorContext.getNavigator().replaceAt(subscribeFragment, hasPreselection ? parentFragment : this, 7);
    }

    private void onAboSubmitted(PushSubscribeFragment subscribeFragment) {
        // Navigates relative to the parent fragment first, then shows a new push center tagged
        // "push". The subscribe result passed in is not read.
        talnolorContext.getNavigator().indexOfScreen(parentFragment, parentFragment, null, 9);
        talnolorContext.getNavigator().replaceWithTag(new PushCenterFragment(talnolorContext, null), null, "push", 12);
    }

    public void subscribe() {
        openSubscribeScreen();
    }
}
