/*
 * Maps each collected section to navigation view models by looking at that section together with
 * the one after it. An IvGisStop before a journey yields a walk-to-station item, and an IvGisStop
 * at the end yields a destination item. Each journey yields two items, an enter-product item and a
 * journey item. An IvGisStop followed by another IvGisStop produces nothing, and each item gets
 * its own object from the ServiceFactory held by ItemListBuilder.
 */
package de.talnolor.planner.itemlist;

import android.content.Context;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.planner.navigate.viewmodels.DestinationItemViewModel;
import de.talnolor.planner.navigate.viewmodels.EnterProductItemViewModel;
import de.talnolor.planner.navigate.viewmodels.JourneyConSectionItemViewModel;
import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.planner.navigate.viewmodels.WalkToStationItemViewModel;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.LocationDrawableFactory;
import de.talnolor.utils.ProductPresentation;

public class NavigateListBuilder extends ItemListBuilder<NavigateItemViewModel> {

    public NavigateListBuilder(final Context context, final FullConnection connection) {
        super(context, connection);
    }

    /**
     * Adds the items of one section:
     * - IvGisStop followed by a MultiConnection ---> WalkToStationItemViewModel
     * - IvGisStop as the last section ---> DestinationItemViewModel
     * - MultiConnection ---> EnterProductItemViewModel and JourneyConSectionItemViewModel
     */
    @Override
    public void buildItem(final int index) {
        ConSection currentSection = getSection(index);
        // getSection returns null past the end, so a null value here means the current section is
        // the last one.
        ConSection futureSection = getSection(index + 1);
        final boolean firstSectionIsIvGis = currentSection instanceof IvGisStop;

        if (firstSectionIsIvGis && futureSection != null && futureSection instanceof MultiConnection) {
            items.add(new WalkToStationItemViewModel((IvGisStop) currentSection, (MultiConnection) futureSection, new ProductPresentation(context, futureSection), planner.createNavigateService()));
        } else if (firstSectionIsIvGis && futureSection == null) {
            items.add(new DestinationItemViewModel((IvGisStop) currentSection, new LocationDrawableFactory(context, currentSection.getTo().getOrigin()), planner.createNavigateBuilder()));
        } else if (currentSection instanceof MultiConnection) {
            items.add(new EnterProductItemViewModel((MultiConnection) currentSection, new ProductPresentation(context, currentSection), planner.createNavigateFactory()));
            items.add(new JourneyConSectionItemViewModel((MultiConnection) currentSection, ChangeInfo.forConnectionAlt(context, currentSection), planner.createNavigateDetails()));
        }
    }
}
