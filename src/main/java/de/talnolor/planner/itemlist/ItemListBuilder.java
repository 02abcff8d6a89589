package de.talnolor.planner.itemlist;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.IvGisStop;
import de.talnolor.planner.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder class that converts the sections of an {@link FullConnection} into
 * a list of view models.
 *
 * @param <T> view model type
 */
public abstract class ItemListBuilder<T> {

    protected Context context;
    ServiceFactory planner;
    List<T> items;
    /**
     * Sections of connection to be displayed in the list
     */
    private final List<ConSection> sections = new ArrayList<>();

    ItemListBuilder(Context context, FullConnection connection) {
        this.context = context;
        this.planner = new ServiceFactory(context);

        collectSections(connection);
    }

    /**
     * Creates a list of view models for displaying the stop list.
     *
     * @return a list of data models
     */
    public List<T> buildItems() {
        // Starts a fresh list on every call, so items from an earlier build are never carried
        // over; subclasses append to it in buildItem.
        this.items = new ArrayList<>();

        // Goes through the filtered sections, not the raw parts, so an index here can differ from
        // the part index in the itinerary.
        for (int i = 0; i < sections.size(); i++) {
            buildItem(i);
        }
        return items;
    }

    /**
     * Collects the sections of the connection; hidden footwalks are only kept when enabled.
     *
     * @param connection connection details to build item list from
     */
    private void collectSections(FullConnection connection) {
        // Runs once in the constructor, so sections is fixed for the builder's lifetime and later
        // changes to the option have no effect on it.
        for (int i = 0; i < connection.getPartCount(); i++) {
            if (connection.getPartAt(i) instanceof IvGisStop
                    && !isSectionVisible((IvGisStop) connection.getPartAt(i))) {
                continue;
            }
            sections.add(connection.getPartAt(i));
        }
    }

    private boolean isSectionVisible(IvGisStop ivGisStop) {
        // Non-public footwalks always stay; public ones stay only when SHOW_HIDDEN_FOOTWALKS is
        // set, and it defaults to false.
        return !ivGisStop.isPublic() || AppConfig.getInstance().getBooleanOption("SHOW_HIDDEN_FOOTWALKS", false);
    }

    /**
     * Creates a ViewModel for display in the list.
     *
     * @param index position of item in collected {@link ItemListBuilder#sections list of sections}.
     */
    protected abstract void buildItem(int index);

    protected int getSectionCount() {
        return sections.size();
    }

    /**
     * @param index position of section in collected {@link ItemListBuilder#sections list of sections}.
     * @return the section at this position, or null if the index is out of range.
     */
    protected ConSection getSection(int index) {
        // Returns null instead of throwing, so callers can look at index + 1 to detect the last
        // section.
        return index >= 0 && index < sections.size() ? sections.get(index) : null;
    }
}
