/*
 * Builds the live map filter page: a product list, check boxes for train numbers and trains
 * without rt, a train position mode picker and an OK button. Each view is looked up optionally, so
 * a layout may leave any of them out. Each user change writes straight into the shared
 * LiveMapSettings and then calls notifyChanged, and OK returns to the parent screen. The map state
 * must be supplied through applyMapState before the view is built, because the product adapter is
 * created with it.
 */
package de.talnolor.maps.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.overlay2.LiveMapSettings;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MapScale;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.ui.adapter.LiveMapProductAdapter;
import de.talnolor.ui.label.DialogHelper;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppUtils;

public class LiveMapSettingsScreen extends MapSettingsPage {

    /**
     * Package-private so TrainPosModeListener can read the modes and store the choice.
     */
    LiveMapSettings liveMapOptions;
    /**
     * Kept so TrainPosModeListener can refresh its summary; null when the layout has no such
     * button.
     */
    ComplexButton trainPosButton;
    private MapConfig liveMapData;
    private BaseFragment parentScreen;
    private LiveMapProductAdapter productAdapter;
    private MapScale mapState;
    public LiveMapSettingsScreen(BaseFragment parentScreen, MapConfig liveMapData, LiveMapSettings liveMapOptions, AppAccessor app) {
        super(app);

        this.parentScreen = parentScreen;
        this.liveMapData = liveMapData;
        this.liveMapOptions = liveMapOptions;

        // The parent screen is the back target, and OK also returns there.
        setBackTarget(parentScreen);

        requestMenuSetup();
    }

    @Override
    public void applyMapState(MapScale mapState) {
        super.applyMapState(mapState);

        // Stored for the product adapter built in onCreateView; MapSettingsUntabbedScreen calls
        // this before attaching the page.
        this.mapState = mapState;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // One listener of each kind serves several views and tells them apart by view ID.
        TrainOptionCheckListener trainOptionCheckListener = new TrainOptionCheckListener();
        SettingsClickListener settingsClickListener = new SettingsClickListener();

        View screen = inflater.inflate(de.talnolor.android.R.layout.haf_screen_livemap_settings, container, false);

        CustomListView productList = screen.findViewById(R.id.list_livemap_products);
        if (productList != null) {
            // The adapter gets the stored map state, which is still null if applyMapState was
            // never called.
            productAdapter = new LiveMapProductAdapter(getContext(), mapState, liveMapOptions.getProducts());
            productList.setAdapter(productAdapter);
            productList.setOnItemClickListener(new ProductClickListener());
        }

        Button okButton = screen.findViewById(R.id.button_livemap_ok);
        if (okButton != null) {
            okButton.setOnClickListener(settingsClickListener);
        }

        CheckBox trainNumbers = screen.findViewById(R.id.check_livemap_trainnumbers);
        if (trainNumbers != null) {
            // The checked state is set before the listener is attached, so restoring it neither
            // writes back nor notifies.
            trainNumbers.setChecked(liveMapOptions.getLineNumberState() == LiveMapSettings.LineNumberState.Activated);
            // Hidden when the live map turns the option off or the setting is NotAvailable; a
            // hidden box gets no listener.
            if (!liveMapData.getLiveMap().getShowTrainNumberOption() || liveMapOptions.getLineNumberState() == LiveMapSettings.LineNumberState.NotAvailable) {
                trainNumbers.setVisibility(View.GONE);
            } else {
                trainNumbers.setOnCheckedChangeListener(trainOptionCheckListener);
            }
        }

        CheckBox trainsWithoutRt = screen.findViewById(R.id.check_livemap_trains_without_rt);
        if (trainsWithoutRt != null) {
            trainsWithoutRt.setChecked(liveMapOptions.getTrinasWithoutRt() == LiveMapSettings.TrinasState.Activated);
            // Only NotAvailable hides this box; Activated and Deactivated both show it.
            if (liveMapOptions.getTrinasWithoutRt() == LiveMapSettings.TrinasState.NotAvailable) {
                trainsWithoutRt.setVisibility(View.GONE);
            } else {
                trainsWithoutRt.setOnCheckedChangeListener(trainOptionCheckListener);
            }
        }
        trainPosButton = screen.findViewById(R.id.button_livemap_trainposmode);
        if (trainPosButton != null) {
            // With fewer than two modes there is nothing to choose, so the button is hidden;
            // otherwise its summary shows the current mode.
            if (liveMapOptions.getZugPosModes().length < 2) {
                trainPosButton.setVisibility(View.GONE);
            } else {
                trainPosButton.setSummaryText(trainPosLabel(liveMapOptions.getZugPosMode()));
                trainPosButton.setOnClickListener(settingsClickListener);
            }
        }
        TextView hint = screen.findViewById(R.id.text_livemap_prod_zoom_nearer);
        // The zoom hint stays visible unless every product is checked.
        if (hint != null && productAdapter.isAllChecked()) {
            hint.setVisibility(View.GONE);
        }

        return screen;
    }

    private void showTrainPosModeDialog() {
        TalnolorDataTypes.ZugPosMode[] trainPosModes = liveMapOptions.getZugPosModes();
        // Labels follow the order of getZugPosModes, so the dialog's item index maps back to the
        // same array in TrainPosModeListener.
        String[] labels = new String[trainPosModes.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = trainPosLabel(trainPosModes[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // In debug mode DialogHelper.showWithTitle builds the dialog; otherwise the builder
        // creates it, and either result is shown.
        builder.setTitle(R.string.haf_livemap_trainposmode_title)
                .setItems(labels, new TrainPosModeListener(this));

        (AppUtils.sDebugMode
                ? DialogHelper.showWithTitle(builder, R.string.haf_livemap_trainposmode_title)
                : builder.create()).show();
    }

    String trainPosLabel(TalnolorDataTypes.ZugPosMode trainPosMode) {
        // A null mode, or one with no matching branch, yields an empty label.
        String trainPosModeLabel = "";
        if (trainPosMode == TalnolorDataTypes.ZugPosMode.REPORT_ONLY) {
            trainPosModeLabel = requireContext().getResources().getString(R.string.haf_livemap_trainposmode_report_only);
        } else if (trainPosMode == TalnolorDataTypes.ZugPosMode.CALC) {
            trainPosModeLabel = requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc);
        } else if (trainPosMode == TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT_START) {
            trainPosModeLabel = requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_for_report_start);
        } else if (trainPosMode == TalnolorDataTypes.ZugPosMode.CALC_REPORT) {
            trainPosModeLabel = requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_report);
        } else if (trainPosMode == TalnolorDataTypes.ZugPosMode.CALC_ONLY) {
            trainPosModeLabel = requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_only);
        } else if (trainPosMode == TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT) {
            trainPosModeLabel = requireContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_for_report);
        } else if (trainPosMode == TalnolorDataTypes.ZugPosMode.REPORT_ONLY_WITH_STOPS) {
            trainPosModeLabel = requireContext().getResources().getString(R.string.haf_livemap_trainposmode_report_only_with_stops);
        }
        return trainPosModeLabel;
    }

    @Override
    public int getTitleResId() {
        // PageContainer shows this string as the section title.
        return R.string.haf_map_filter_tab_product;
    }

    private class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_livemap_ok) {
                // OK navigates back to the parent screen through replaceAt.
                getViewNavigator().replaceAt(parentScreen, null, 9);
            } else if (view.getId() == R.id.button_livemap_trainposmode) {
                showTrainPosModeDialog();
            }
        }
    }

    private class ProductClickListener implements CustomListView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, View itemView, int position) {
            // The adapter resolves the product from the row; a null result ignores the click.
            LiveMapProduct product = productAdapter.getProductForView(itemView, position);
            if (product != null) {
                // Each click flips the product's enabled state once and then notifies listeners.
                product.setEnabled(!product.getEnabled());
                liveMapOptions.notifyChanged();
            }
        }
    }

    private class TrainOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {

            // Both boxes share this listener; the view ID picks which setting changes, and any
            // other ID only notifies.
            if (checkBox.getId() == R.id.check_livemap_trainnumbers) {
                liveMapOptions.setLineNumberState(checkBox.isChecked() ? LiveMapSettings.LineNumberState.Activated : LiveMapSettings.LineNumberState.Deactivated);
            } else if (checkBox.getId() == R.id.check_livemap_trains_without_rt) {
                liveMapOptions.setTrinasWithoutRt(checkBox.isChecked() ? LiveMapSettings.TrinasState.Activated : LiveMapSettings.TrinasState.Deactivated);
            }

            liveMapOptions.notifyChanged();
        }
    }
}
