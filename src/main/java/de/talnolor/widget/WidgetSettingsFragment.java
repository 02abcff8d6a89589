package de.talnolor.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.ui.history.actions.LocationHistoryListener;
import de.talnolor.ui.view.QuickInputPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetSettingsFragment extends BaseFragment {

    private List<String> allowedTypes = new ArrayList<>();

    public WidgetSettingsFragment(AppAccessor appAccessor, WidgetSettingsListener listener, String[] allowedTypes) {
        super(appAccessor);
        this.listener = listener;
        String appName = appAccessor.getContext2().getString(de.talnolor.android.R.string.haf_app_name);
        setTitle2(appName);
        this.allowedTypes = Arrays.asList(allowedTypes);
        setBackAction(this.listener::onFinished);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(de.talnolor.android.R.layout.haf_widget_settings_screen, container, false);

        TextView addNote = root.findViewById(R.id.widget_add_note);
        TextView titleHint = root.findViewById(R.id.widget_title_hint);

        // texts for widgets that load their data online
        if (AppConfig.getInstance3().isOnlineWidgets()) {
            addNote.setText(R.string.haf_widget_settings_screen_add_online);
            titleHint.setText(R.string.haf_widget_settings_screen_title_online);
        }

        QuickInputPanel quickInput = root.findViewById(R.id.tabhost_history);
        // toArray with a one-element array still returns an array sized to the list. An empty list
        // would give a single null element.
        quickInput.setupForWidgetCreation(talnolorContext, getChildFragmentManager(), new HistoryEntryListener(), allowedTypes.toArray(new String[1]));

        // The history panel is shown only if there is something to pick for the allowed widget
        // types. Otherwise a note about adding entries is shown instead.
        if (observeOffline()) {
            quickInput.setVisibility(View.VISIBLE);
            addNote.setVisibility(View.GONE);
        } else {
            quickInput.setVisibility(View.GONE);
            addNote.setVisibility(View.VISIBLE);
        }

        return root;
    }

    /**
     * True when connection widgets are allowed.
     */
    private boolean isConnectionWidgetAllowed() {
        return allowedTypes.contains("CONNECTION");
    }
    /**
     * True when station table widgets are allowed.
     */
    private boolean isStationTableWidgetAllowed() {
        return allowedTypes.contains("STATIONTABLE");
    }

    private boolean observeOffline() {
        // Offline widgets need history entries, and online widgets need favorites.
        return (!AppConfig.getInstance3().isOnlineWidgets() && onOnlineSelected()) || (AppConfig.getInstance3().isOnlineWidgets() && refreshSearchButtons());
    }

    private boolean onOnlineSelected() {
        // Offline mode looks at the connection or relation history, depending on the allowed
        // types.
        return (isConnectionWidgetAllowed() && HistoryProvider.getConnectionHistory().getAll().size() > 0) || (isStationTableWidgetAllowed() && HistoryProvider.getRelationHistory().getAll().size() > 0);
    }

    private boolean refreshSearchButtons() {
        // Online mode looks at connection favorites, or at either station board favorites or
        // favorite locations, depending on an option.
        return (isConnectionWidgetAllowed() && HistoryManager.getConnectionFavorites().getAll().size() > 0) ||
                (isStationTableWidgetAllowed() && (AppConfig.getInstance3().getBooleanOption("STBOARD_SHOW_STBOARD_FAVORITES", false) ?
                        HistoryManager.getStboardFavorites()
                        : HistoryManager.getFavoriteLocations()).getAll().size() > 0);
    }



    private WidgetSettingsListener listener;

    public interface WidgetSettingsListener {
        void onFinished();
        void onRequestSelected(RequestParams requestParams);
    }

    public class HistoryEntryListener extends LocationHistoryListener {
        public HistoryEntryListener() {
            super();
        }

        @Override
        protected void onLocationSelected(View button, Location2 location) {
            // A location choice becomes a station board request for now. The boolean argument is
            // passed as true here and in onItemClick.
            StationBoardRequest stb = new StationBoardRequest(location, new TalnolorDateTime(), true);

            listener.onRequestSelected(stb);
        }

        @Override
        public void onItemClick(View button, StoredEntry entry) {
            // History entries with a downloaded relation carry its request, while other entries
            // (favourites too) hold either request parameters or a plain location.
            if (entry instanceof RequestHistoryEntry && ((RequestHistoryEntry) entry).getRelationInfo() != null) {
                RequestHistoryEntry historyEntry = (RequestHistoryEntry) entry;
                listener.onRequestSelected(historyEntry.getRelationInfo().getRequest());
            }
            else {
                if (entry.getValue() instanceof RequestParams) {
                    listener.onRequestSelected((RequestParams) entry.getValue());
                }
                else if (entry.getValue() instanceof Location2) {
                    StationBoardRequest stb = new StationBoardRequest((Location2) entry.getValue(), new TalnolorDateTime(), true);
                    listener.onRequestSelected(stb);
                }
            }
        }
    }
}
