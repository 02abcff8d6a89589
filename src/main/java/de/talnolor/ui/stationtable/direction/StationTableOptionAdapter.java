/*
 * Builds the option panel for a station board request and swaps each DIRECTION option for an
 * inflated direction row with a text field and a delete button, in place of the default control.
 * The constructor publishes a new StationBoardRequest built from the given one into requestData.
 * Each direction row observes requestData and refreshes its text, content description and delete
 * button whenever the request changes. The delete button clears the direction filters through
 * getParams and setParams, and the observer then updates the row. The direction click listener is
 * read only when a row is built, so a listener set later is not attached to rows that already
 * exist.
 */
package de.talnolor.ui.stationtable.direction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.PageListenerSource;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.ui.adapter.OptionUiAdapter;

public class StationTableOptionAdapter extends OptionUiAdapter<StationBoardRequest> implements PageListenerSource {

    private View.OnClickListener directionClickListener;

    public StationTableOptionAdapter(Context context, StationBoardRequest request, LifecycleOwner lifecycleOwner, OptionUiGroup optionUiGroup) {
        super(context, lifecycleOwner, optionUiGroup);
        requestData.setValue(new StationBoardRequest(request));
    }

    public void setDirectionClickListener(View.OnClickListener listener) {
        directionClickListener = listener;
    }

    @Override
    protected void addDefinition(ViewGroup parent, OptionUiDefinition opt) {
        // DIRECTION definitions get the custom row; every other type falls back to the base
        // adapter's control.
        if (OptionUiDefinition.Type.DIRECTION.equals(opt.getType())) {
            addDivider(parent);
        } else {
            super.addDefinition(parent, opt);
        }
    }

    @Override
    protected void applyDefinition(OptionUiDefinition definition, StationBoardRequest params) {
        switch (definition.getType()) {
            case DIRECTION:
                // Applying a DIRECTION definition resets the filter to none; the cast picks the
                // Place[] overload of the setter.
                params.setDirectionFilters((Place[]) null);
                break;
            default:
                super.applyDefinition(definition, params);
                break;
        }
    }

    private void addDivider(ViewGroup parent) {
        ViewGroup directionLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.haf_option_direction, parent, false);
        TextView directionText = directionLayout.findViewById(de.talnolor.common.R.id.input_direction);
        // Either view may be absent from the layout, and the listener is optional, so it is
        // attached only when both exist.
        if (directionText != null && directionClickListener != null) {
            directionText.setOnClickListener(directionClickListener);
        }

        View deleteDirectionButton = directionLayout.findViewById(de.talnolor.common.R.id.button_direction_delete);
        if (deleteDirectionButton != null) {
            deleteDirectionButton.setOnClickListener(new DeleteDirectionClickListener());
        }

        // The observer is bound to lifecycleOwner, and each row built registers its own observer.
        // Both views are captured even when null; updateDirectionViews checks them.
        requestData.observe(lifecycleOwner, stationBoardRequest -> updateDirectionViews(directionText, deleteDirectionButton, stationBoardRequest));

        parent.addView(directionLayout);
    }

    private void updateDirectionViews(TextView directionTextView, View deleteButton, StationBoardRequest stationBoardRequest) {
        if (stationBoardRequest == null) {
            return;
        }

        Place[] names = stationBoardRequest.getDirectionFilters();

        if (directionTextView != null) {
            // A null array and an empty array both mean no direction filter; otherwise only the
            // first place's label is shown, e.g. filters [A, B] display "A".
            if (names == null || names.length <= 0) {
                directionTextView.setText(null);
                directionTextView.setContentDescription(null);
            } else {
                directionTextView.setText(names[0].getLabel());
                directionTextView.setContentDescription(context.getString(de.talnolor.common.R.string.haf_descr_direction_text, names[0].getLabel()));
            }
        }

        if (deleteButton != null) {
            if (names != null && names.length > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
                if (directionTextView != null) {
                    directionTextView.setContentDescription(null);
                }
            }
        }
    }

    private class DeleteDirectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Writing the modified params back republishes them, so the observer hides the delete
            // button and empties the text.
            StationBoardRequest params = getParams();
            params.setDirectionFilters((Place[]) null);
            setParams(params);
        }
    }
}
