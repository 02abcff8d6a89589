/*
 * Backs a RecyclerView of location suggestions. When no highlight query is set, fixed shortcut
 * rows such as current position, NFC or QR are placed ahead of the results. Each row is bound to a
 * LocationView through a fresh GenericItemViewModel. While loading is true and a query is set, the
 * whole list collapses into a single error-style row that shows the query text. Clicks travel from
 * the view holder through ItemClickListener to the LocationClickListener set here. Call
 * setHighlightQuery before setSuggestions, because the highlight query decides whether fixed rows
 * are added.
 */
package de.talnolor.location2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.input.nfc.NfcTagListener;
import de.talnolor.input.qr.QrInputFactory;
import de.talnolor.input.tag.TagListenerFactory;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.GenericItemViewModel;
import de.talnolor.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final boolean showCurrentPosition;
    private final boolean showNearbyLocations;
    private final boolean showNearbyJourneys;
    private final boolean showMap;
    private final boolean showPoiNearby;
    private final boolean showCalendar;
    /**
     * Package-visible so ItemClickListener can reach it through the view holder.
     */
    LocationClickListener clickListener;
    /**
     * Handed to every row's view model; SetSuggestionRunnable writes it on the UI thread.
     */
    GeoPoint location;
    /**
     * Shown in the single loading row; while it is non-null and loading is true, it replaces the
     * whole list.
     */
    private String query;
    /**
     * Its words are bolded in titles, and a non-empty value suppresses the fixed rows on the next
     * setSuggestions.
     */
    private String highlightQuery;
    /**
     * Null until the first setSuggestions, so getItemCount reports 0 until then.
     */
    private LocationList suggestions;
    /**
     * Matches runs of word characters, and also empty matches between them, which highlightMatches
     * skips.
     */
    private Pattern wordPattern;
    /**
     * Starts true, so setting a query shows the loading row until setLoading(false) is called.
     */
    private boolean loading = true;

    private LocationAdapter(Builder builder) {
        this.wordPattern = Pattern.compile("(\\w*)");
        this.context = builder.context;
        // Ids come from getItemId, which uses the label's hash code.
        setHasStableIds(true);
        this.showCurrentPosition = builder.showCurrentPosition;
        this.showNearbyLocations = builder.showNearbyLocations;
        this.showNearbyJourneys = builder.showNearbyJourneys;
        this.showMap = builder.showMap;
        this.showPoiNearby = builder.showPoiNearby;
        this.showCalendar = builder.showCalendar;
    }

    public void setSuggestions(LocationList suggestions) {
        // The list is rebuilt on each call: fixed rows first, then every given suggestion.
        this.suggestions = new LocationList(this.context);

        // only show special items if we are not actively searching
        if (this.highlightQuery == null || this.highlightQuery.isEmpty())
            this.addSpecialItems();

        this.suggestions.addAll(suggestions);
        // Row count and order can change completely, so all rows are refreshed.
        this.notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query;
        this.notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.notifyDataSetChanged();
    }

    public void setClickListener(LocationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Add the enabled fixed items to the list of suggestions.
     */
    private void addSpecialItems() {

        if (this.showCurrentPosition) {
            Place current_position = new Place(this.context.getString(R.string.haf_current_position));
            current_position.setType(98);
            suggestions.addLocation(current_position, LocationListItem.Source.FIXED);
        }

        if (this.showNearbyLocations) {
            // Needs both the builder flag and the SLV_NEARBY_IN_LIST option, which defaults to
            // true.
            if (AppConfig.getInstance().getBooleanOption("SLV_NEARBY_IN_LIST", true)) {
                Place nearby_location = new Place(this.context.getString(de.talnolor.common.R.string.haf_locationadapter_nearby_location));
                nearby_location.setType(96);
                suggestions.addLocation(nearby_location, LocationListItem.Source.FIXED);
            }
        }

        if (this.showNearbyJourneys) {
            Place nearby_journey = new Place(this.context.getString(de.talnolor.common.R.string.haf_locationadapter_nearby_journey));
            nearby_journey.setType(97);
            suggestions.addLocation(nearby_journey, LocationListItem.Source.FIXED);
        }

        if (this.showMap) {
            // show this item only if enabled and not in debug mode
            if (AppConfig.getInstance().getBooleanOption("LOCATION_SEARCH_SELECT_FROM_MAP", false))
                if (!AppUtils.sDebugMode) {
                    Place select_from_map = new Place(this.context.getString(de.talnolor.common.R.string.haf_location_search_map));
                    select_from_map.setType(105);
                    suggestions.addLocation(select_from_map, LocationListItem.Source.FIXED);
                }
        }

        if (this.showPoiNearby) {
            // Needs both the builder flag and the LOCATION_SEARCH_POI_NEARBY option, which
            // defaults to false.
            if (AppConfig.getInstance().getBooleanOption("LOCATION_SEARCH_POI_NEARBY", false)) {
                Place poi_nearby = new Place(this.context.getString(de.talnolor.common.R.string.haf_location_poi_nearby));
                poi_nearby.setType(95);
                suggestions.addLocation(poi_nearby, LocationListItem.Source.FIXED);
            }
        }

        // The NFC and QR rows have no builder flag; they appear whenever the device check passes
        // and are merged with an explicit icon instead of going through addLocation.
        if (NfcTagListener.isNfcEnabled(this.context)) {
            Place nfc = new Place(this.context.getString(de.talnolor.common.R.string.haf_locationadapter_nfc));
            nfc.setType(103);
            Drawable icon = ContextCompat.getDrawable(this.context, R.drawable.haf_ic_nfc);
            LocationListItem listItem = new LocationListItem(nfc.getLabel(), null, icon, nfc, LocationListItem.Source.FIXED, -1);
            suggestions.mergeItem(listItem);
        }

        // A QR input is created only to ask whether it is available, with null passed for the
        // listener arguments.
        if (QrInputFactory.create(this.context, null, TagListenerFactory.create(this.context, null, 0)).isAvailable()) {
            Place qr = new Place(this.context.getString(de.talnolor.common.R.string.haf_locationadapter_qr));
            qr.setType(104);
            Drawable icon = ContextCompat.getDrawable(this.context, R.drawable.haf_ic_qrcode);
            LocationListItem listItem = new LocationListItem(qr.getLabel(), null, icon, qr, LocationListItem.Source.FIXED, -1);
            suggestions.mergeItem(listItem);
        }

        if (showCalendar) {
            // Needs both the builder flag and the LOCATION_SEARCH_CALENDAR_INPUT option, which
            // defaults to false.
            if (AppConfig.getInstance().getBooleanOption("LOCATION_SEARCH_CALENDAR_INPUT", false)) {
                Place calendar = new Place(this.context.getString(de.talnolor.common.R.string.haf_locationadapter_calendar_location));
                calendar.setType(106);
                Drawable icon = ContextCompat.getDrawable(this.context, R.drawable.haf_ic_date);
                LocationListItem listItem = new LocationListItem(calendar.getLabel(), null, icon, calendar, LocationListItem.Source.FIXED, -1);
                suggestions.mergeItem(listItem);
            }
        }
    }

    public void setHighlightQuery(String query) {
        this.highlightQuery = query;
    }

    @Override
    public int getItemCount() {
        // While loading with a query set, exactly one row is reported, whatever the suggestions
        // hold. getItemViewType gives it type 2.
        if (loading && query != null) return 1;
        else if (this.suggestions == null) return 0;
        else return this.suggestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a full-width LocationView for a suggestion; type 2 is the inflated error view.
        switch (viewType) {
            case 1: {
                LocationView view = new LocationView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new LocationViewHolder(view);
            }
            case 2:
                return new ErrorViewHolder(createErrorView(parent));
        }

        throw new IllegalArgumentException("Unsupported viewType " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationViewHolder) {
            // getItemAt returns null past the end of the list, which is what makes this check
            // throw.
            LocationListItem tmp = (LocationListItem) this.getItemAt(position);
            if (tmp == null)
                throw new RuntimeException("Illegal adapter contents! Received LocationViewHolder, but did not find suggestion.");

            // create a new GenericItemViewModel to use with the LocationView
            GenericItemViewModel vm = new GenericItemViewModel(context, tmp.location);
            vm.setTitle(highlightMatches(tmp.name));
            vm.setLocation(location);
            vm.setItem(tmp.location);
            // History rows are forced visible.
            vm.setForceVisible(tmp.isHistory);
            vm.setIcon(tmp.icon);
            vm.setSubtitle(getTitle(tmp));
            // A history row directly followed by a non-history row gets the dark divider, marking
            // where history ends. For example, with rows H, H, O only the row at position 1 gets
            // it.
            Boolean drawDivider = tmp.isHistory && (position < this.suggestions.size() - 1) && !((LocationListItem) this.suggestions.get(position + 1)).isHistory;
            vm.setDividerColor(drawDivider ? de.talnolor.style.R.color.haf_divider_dark : de.talnolor.style.R.color.haf_divider);

            ((LocationViewHolder) holder).bind(position, vm);
        } else if (holder instanceof ErrorViewHolder) {
            ((ErrorViewHolder) holder).setMessage(query);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on adapter state, not on position, so all rows switch together.
        if (loading && query != null) return 2;
        else return 1;
    }

    @Override
    public long getItemId(int position) {
        int viewType = getItemViewType(position);
        // The single loading row has no suggestion behind it, so it gets a fixed id.
        if (viewType == 2) {
            return -1;
        }
        return ((LocationListItem) this.suggestions.get(position)).location.getLabel().hashCode();
    }

    private String getTitle(LocationListItem s) {
        return s.subtitle;
    }

    private View createErrorView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.haf_view_locationsearch_error, parent, false);
        v.setTag("errorview");
        return v;
    }

    /**
     * Bolds, inside each word of the label, a prefix equal to one of the query's words. Matching
     * runs on lowercased copies, and the offsets are applied to the original label. Example: label
     * "Main Street" with query "ma st" bolds "Ma" (0 to 2) and "St" (5 to 7).
     */
    private CharSequence highlightMatches(String label) {
        String query = this.highlightQuery;
        // A null label, or a null or blank query, returns the label unchanged without spans.
        if (label == null || query == null || query.trim().length() == 0) return label;

        SpannableString spannable = new SpannableString(label);
        String labelLower = label.toLowerCase();
        String[] n = query.toLowerCase().split("\\W");

        Matcher m = this.wordPattern.matcher(labelLower);
        while (m.find()) {
            // Skips the empty matches that the pattern yields between words.
            if (m.group().trim().length() > 0) {
                for (String a : n) {
                    if (m.group().startsWith(a)) {
                        int start = m.start(0);
                        int end = start + a.length();
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                    }
                }
            }
        }

        return spannable;
    }

    private Object getItemAt(int i) {
        return i < suggestions.size() ? suggestions.get(i) : null;
    }

    /**
     * True for every history row, whatever follows it.
     */
    public boolean hasDivider(int position) {
        Object item = getItemAt(position);
        return (item != null && ((LocationListItem) item).isHistory);
    }

    public void setLocation(GeoPoint tmp) {
        // Hands the update to AppUtils.runOnUiThread, so the adapter's fields and notifications
        // change through that runnable.
        AppUtils.runOnUiThread(new SetSuggestionRunnable(this, tmp));
    }

    public interface LocationClickListener {
        void onItemClick(Place location, int position);
    }

    /**
     * By default current position, calendar, nearby locations and POI nearby are on, while nearby
     * journeys and map are off; nearby locations has no setter.
     */
    public static class Builder {
        final Context context;
        boolean showCurrentPosition = true;
        boolean showCalendar = true;
        boolean showNearbyLocations = true;
        boolean showNearbyJourneys;
        boolean showPoiNearby = true;
        boolean showMap;

        public Builder(Context context) {
            this.context = context;
        }

        public void setShowCurrentPosition(boolean include) {
            showCurrentPosition = include;
        }

        public void setShowCalendar(boolean include) {
            showCalendar = include;
        }

        public void setShowPoiNearby(boolean showPoiNearby) {
            this.showPoiNearby = showPoiNearby;
        }

        public void setShowMap(boolean showMap) {
            this.showMap = showMap;
        }

        public void setShowNearbyJourney(boolean showNearbyJourney) {
            this.showNearbyJourneys = showNearbyJourney;
        }

        public LocationAdapter build() {
            return new LocationAdapter(this);
        }
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {
        private final LocationView locationView;

        public LocationViewHolder(LocationView itemView) {
            super(itemView);
            this.locationView = itemView;
        }

        private void bind(int position, GenericItemViewModel vm) {
            locationView.setViewModel(vm);
            // A new click listener capturing this bind's position is attached each time the row is
            // bound.
            locationView.setOnClickListener(new ItemClickListener(this, vm, position));
        }

        /**
         * Lets ItemClickListener reach the adapter's click listener.
         */
        LocationAdapter getAdapter() {
            return LocationAdapter.this;
        }
    }

    private class ErrorViewHolder extends RecyclerView.ViewHolder {

        private TextView messageView;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(de.talnolor.common.R.id.text_error_message);
        }

        public void setMessage(CharSequence message) {
            messageView.setText(message);
        }
    }
}
