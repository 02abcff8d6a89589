/*
 * Sets the label of the external tariff button from the ConnectionContext that TariffViewModel
 * posts.
 */
package de.talnolor.location.info;

import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import de.talnolor.data.ConnectionContext;

class TariffButtonObserver implements Observer {
    final LocationInfoFragment fragment;
    final Button button;

    TariffButtonObserver(LocationInfoFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    public void onChanged(@Nullable Object value) {
        this.setTariffButtonText((ConnectionContext) value);
    }

    /**
     * A null context keeps the previous text; the fragment's click handler reads the same LiveData
     * when the button is pressed.
     */
    public void setTariffButtonText(ConnectionContext context) {
        if (context != null) {
            button.setText(context.getText());
        }
    }
}
