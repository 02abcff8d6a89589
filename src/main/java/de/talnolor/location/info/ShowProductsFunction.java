/*
 * Maps the selected place to whether the product list container is shown, for a
 * Transformations.map in LocationInfoViewModel.
 */
package de.talnolor.location.info;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;

class ShowProductsFunction implements Function {
    final LocationInfoViewModel viewModel;

    ShowProductsFunction(LocationInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public Object apply(Object input) {
        return this.showProducts((Place) input);
    }

    /**
     * True only for a non-null place of type 1 while the option LOCATIONINFO_SHOW_PROCUCTS is on;
     * the option counts as true when unset.
     */
    public Boolean showProducts(Place location2) {
        return location2 != null && location2.getType() == 1 && AppConfig.getInstance().getBooleanOption("LOCATIONINFO_SHOW_PROCUCTS", true);
    }
}
