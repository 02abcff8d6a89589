/*
 * Builds and binds the connection-request option views for via stops, anti-via stops and the line
 * filter, and leaves every other option type to the base adapter. The request is held in
 * requestData. Each added via, anti-via or line-filter view observes it for the lifecycle owner
 * and re-binds whenever it changes. Delete buttons edit the request through getParams and
 * setParams. Row clicks are passed on only to the index listeners or click listener that have been
 * set, and nothing happens when none are set.
 */
package de.talnolor.ui.planner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.ui.adapter.OptionUiAdapter;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.ViaListView;
import de.talnolor.utils.options.LineFilterDescription;

public class OptionsAdapter extends OptionUiAdapter<ConnectionRequest> implements ConnectionRequestCallback {
    /**
     * Receives the index of the clicked via row; the duration and anti-via listeners below work
     * the same way for their rows.
     */
    private IndexListener viaListener;
    private IndexListener durationListener;
    private IndexListener antiViaListener;
    private OnClickListener lineFilterClickListener;

    public OptionsAdapter(Context context, ConnectionRequest request, LifecycleOwner lifecycleOwner, OptionUiGroup group) {
        super(context, lifecycleOwner, group);
        // A new request built from the given one is posted, so edits here go to that object and
        // not to the caller's instance.
        this.requestData.postValue(new ConnectionRequest(request));
    }

    public void setViaListener(IndexListener viaListener) {
        this.viaListener = viaListener;
    }

    public void setDurationListener(IndexListener durationListener) {
        this.durationListener = durationListener;
    }

    public void setAntiViaListener(IndexListener antiViaListener) {
        this.antiViaListener = antiViaListener;
    }

    public void setLineFilterClickListener(OnClickListener lineFilterClickListener) {
        this.lineFilterClickListener = lineFilterClickListener;
    }

    @Override
    protected void applyDefinition(OptionUiDefinition definition, ConnectionRequest request) {
        // Resetting these three option types clears the matching parts of the request; other types
        // are reset by the base adapter.
        switch (definition.getType()) {
            case LINE_FILTER:
                request.resetJourneyFilters();
                break;
            case VIA:
                request.clearVias();
                break;
            case ANTI_VIA:
                request.clearAntiVias();
                break;
            default:
                super.applyDefinition(definition, request);
        }
    }

    @Override
    protected void addDefinition(ViewGroup addContainer, OptionUiDefinition definition) {
        // The VIA case builds the via list through addDivider and the ANTI_VIA case builds the
        // anti-via list through addProducts.
        switch (definition.getType()) {
            case LINE_FILTER:
                addLineFilter(addContainer);
                break;
            case VIA:
                addDivider(addContainer);
                break;
            case ANTI_VIA:
                addProducts(addContainer);
                break;
            default:
                super.addDefinition(addContainer, definition);
        }
    }

    private void addDivider(ViewGroup addContainer) {
        // A maximum of 0 adds no via view and registers no observer.
        int viaCount = AppConfig.getInstance().getMaxVias();
        if (viaCount == 0)
            return;

        ViewGroup pageViaItem = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.haf_option_vialist, addContainer, false);
        ViaListView viaListView = pageViaItem.findViewById(de.talnolor.common.R.id.via_list);
        viaListView.setMaxVias(viaCount);

        for (int i = 0; i < viaCount; i++) {
            // Each row's index is copied into a final local so the click lambdas report the row
            // they belong to.
            final int index = i;
            OnClickListener viaClickListener = v -> notifyViaClicked(index, v);
            viaListView.setViaClickListener(index, viaClickListener);
            OnClickListener durationClickListener = v -> notifyDurationClicked(index, v);
            viaListView.setDurationClickListener(index, durationClickListener);
        }

        for (int i = 0; i < viaCount; i++) {
            // Each delete button gets its own listener holding its row index.
            final OnClickListener deleteListener = new ViaDeleteListener(i);
            viaListView.setViaDeleteListener(i, deleteListener);
        }

        // show the address hint when vias are not limited to stations
        TextView address = pageViaItem.findViewById(de.talnolor.common.R.id.text_via_address_info);
        // The address hint shows only when the configured via type is not exactly "STATION"; since
        // that is also the default, it stays hidden unless changed.
        if (address != null
                && AppConfig.getInstance().getStringOption("CONNECTION_OPTIONS_VIAS_TYPE", "STATION").compareTo("STATION") != 0) {
            address.setVisibility(View.VISIBLE);
        }


        // Every change to requestData re-binds all via rows while the lifecycle owner is active.
        requestData.observe(lifecycleOwner, (params) -> OptionsAdapter.this.updateVias(viaListView, params));

        addContainer.addView(pageViaItem);
    }

    private void notifyViaClicked(int index, View v) {
        if (viaListener != null) {
            viaListener.onIndexSelected(index);
        }
    }

    private void notifyDurationClicked(int index, View v) {
        if (durationListener != null) {
            durationListener.onIndexSelected(index);
        }
    }

    private void updateVias(ViaListView viaListView, ConnectionRequest options) {
        // A null request leaves the rows unchanged.
        if (options != null) {
            bindVias(viaListView, options);
        }
    }

    private void bindVias(ViaListView view, ConnectionRequest options) {
        boolean hasVia;
        int i;
        // The maximum is read again on each bind. For example, with 2 rows and only via 0 set, row
        // 0 shows its label, delete button, enabled duration and stored minutes, while row 1 is
        // cleared, its delete hidden and its duration disabled at 0.
        for (i = 0; i < AppConfig.getInstance().getMaxVias(); i++) {
            hasVia = options.getViaLocation(i) != null;
            view.setViaInputText(i, hasVia ? options.getViaLocation(i).getLabel() : null);
            view.setViaDeleteVisibility(i, hasVia ? View.VISIBLE : View.GONE);
            view.setDurationEnabled(i, hasVia);
            view.setDurationValue(i, hasVia ? options.getViaDuration(i) : 0);
        }
    }

    private void addProducts(ViewGroup addContainer) {
        int viaCount = AppConfig.getInstance().getMaxAntiVias();
        // A maximum of 0 adds no anti-via view and registers no observer.
        if (viaCount == 0)
            return;

        ViaListView viaListView = (ViaListView) LayoutInflater.from(this.context).inflate(R.layout.haf_option_antivialist, addContainer, false);
        viaListView.setMaxVias(viaCount);

        for (int i = 0; i < viaCount; i++) {
            final int index = i;
            OnClickListener viaClickListener = v -> notifyAntiViaClicked(index, v);
            viaListView.setViaClickListener(index, viaClickListener);
        }

        for (int i = 0; i < viaCount; i++) {
            viaListView.setViaDeleteListener(i, new AntiViaDeleteListener(i));
        }

        requestData.observe(lifecycleOwner, (params) -> updateAntiVias(viaListView, params));

        addContainer.addView(viaListView);
    }

    private void notifyAntiViaClicked(int index, View v) {
        if (antiViaListener != null) {
            antiViaListener.onIndexSelected(index);
        }
    }

    private void updateAntiVias(ViaListView viaListView, ConnectionRequest options) {
        if (options != null) {
            bindAntiVias(viaListView, options);
        }
    }

    /**
     * Anti-via rows have no duration, so only the label and the delete button are bound.
     */
    private void bindAntiVias(ViaListView view, ConnectionRequest options) {
        if (view != null) {
            boolean hasAntiVia;
            int i;
            for (i = 0; i < AppConfig.getInstance().getMaxAntiVias(); i++) {
                hasAntiVia = options.getAntiViaLocation(i) != null;
                view.setViaInputText(i, hasAntiVia ? options.getAntiViaLocation(i).getLabel() : null);
                view.setViaDeleteVisibility(i, hasAntiVia ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void addLineFilter(ViewGroup addContainer) {
        // With the line filter disabled in config, no button is added and nothing observes the
        // request.
        if (!AppConfig.getInstance().isConnOptionsLineFilterEnabled()) {
            return;
        }

        ComplexButton buttonView = (ComplexButton) LayoutInflater.from(this.context).inflate(R.layout.haf_option_linefilter, addContainer, false);
        buttonView.setOnClickListener(lineFilterClickListener);

        requestData.observe(lifecycleOwner, (params) -> bindLineFilter(buttonView, params));

        addContainer.addView(buttonView);
    }

    private void bindLineFilter(ComplexButton buttonView, ConnectionRequest options) {
        // A null request shows the default line-filter text instead of a summary.
        String summary = options != null ? new LineFilterDescription(context, options).getOptionsDescription() : this.context.getString(de.talnolor.common.R.string.haf_option_line_filter_default);
        buttonView.setSummaryText(summary);
    }

    private class ViaDeleteListener implements OnClickListener {
        int index;

        ViaDeleteListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Clearing both location and duration keeps an emptied row from holding an old stay
            // time; the request is then written back through setParams.
            ConnectionRequest request = OptionsAdapter.this.getParams();
            request.setViaLocation(index, null);
            request.setViaDuration(index, 0);
            OptionsAdapter.this.setParams(request);
        }
    }

    private class AntiViaDeleteListener implements OnClickListener {
        int index;

        AntiViaDeleteListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Clears only the location, since anti-vias carry no duration.
            ConnectionRequest request = OptionsAdapter.this.getParams();
            request.setAntiViaLocation(index, null);
            OptionsAdapter.this.setParams(request);
        }
    }

    /**
     * Receives the row index of a clicked via, duration or anti-via field.
     */
    public interface IndexListener {

        void onIndexSelected(int index);
    }
}
