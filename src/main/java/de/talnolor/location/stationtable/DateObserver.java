/*
 * Watches the station board request and shows its time in the fragment's date view. If the request
 * or its time is null, the current time is shown instead. Each change builds a fresh date view
 * model from a formatter for the fragment's context.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.stationtable.entries.DateEntryViewModel;
import de.talnolor.location.stationtable.entries.DateTextFormatter;

class DateObserver implements Observer<StationBoardRequest> {

    final StationTableFragment owner;

    DateObserver(StationTableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(StationBoardRequest request) {
        updateDate(request);
    }

    public void updateDate(StationBoardRequest request) {
        // Nothing happens while the fragment has no date view.
        if (owner.connectionDateText != null) {

            TalnolorDateTime now = request != null && request.getTime() != null ? request.getTime() : new TalnolorDateTime();
            // One view model supplies both the visible text and the accessibility description, so
            // the two always describe the same time.
            DateEntryViewModel vm = new DateEntryViewModel(DateTextFormatter.create(owner.getContext()), now);

            owner.connectionDateText.setText(vm.getDateText());
            owner.connectionDateText.setContentDescription(vm.getDateContentDescription());
        }
    }

}
