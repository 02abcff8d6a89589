/*
 * Shows region push settings in a RecyclerView using data-bound rows. onCreateViewHolder and
 * onBindViewHolder forward to inflateHolder and bindHolder, which put the region at the row's
 * position into the binding. The list is kept by reference, and getRegions returns that same list
 * with the same region objects the rows display.
 */
package de.talnolor.ui.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.databinding.HafViewRegionSettingsEntryBinding;
import de.talnolor.ui.notification.viewmodel.RegionPushSettings;

import java.util.List;

/**
 * Provides interface to show region push settings in own recycler view
 */

public class RegionSettingsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RegionPushSettings> regions;

    public RegionSettingsAdapter(Context context, List<RegionPushSettings> regions) {
        this.context = context;
        this.regions = regions;
    }

    public RegionViewHolder inflateHolder(ViewGroup parent, int viewType) {
        HafViewRegionSettingsEntryBinding binding = HafViewRegionSettingsEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RegionViewHolder(binding);
    }

    public void bindHolder(RegionViewHolder holder, int position) {
        HafViewRegionSettingsEntryBinding binding = holder.getBinding();
        // Only the region model is set; unlike PushChannelAdapter, no action object is bound to
        // the row.
        binding.setVariable(1, regions.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RegionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {
        HafViewRegionSettingsEntryBinding binding;

        public RegionViewHolder(HafViewRegionSettingsEntryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Pending bindings run once when the holder is built, before any region has been
            // bound.
            this.binding.executePendingBindings();
        }

        HafViewRegionSettingsEntryBinding getBinding() {
            return binding;
        }

    }

    public List<RegionPushSettings> getRegions() {
        return regions;
    }
}
