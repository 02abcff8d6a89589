/*
 * Edits the line filter of a connection request. A radio group picks include or exclude, and a
 * text field holds line names separated by commas. The radio listener writes the mode straight
 * into the request object. The line names are written only by saveFilterLines, which runs when the
 * user goes back and, if the app config asks for immediate option updates, also when the screen
 * stops being resumed. saveFilterLines then passes the edited request to the params holder.
 */
package de.talnolor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.request.RequestParamsHolder;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.StringTools;

/**
 * Settings screen for the journey line filter settings. Allows filtering a
 * journey to include or exclude certain lines
 */
public class LineFilterScreen<T extends ConnectionRequest> extends BaseFragment
{
    /**
     * Kept as the back target; on going back saveFilterLines writes the filter into the request.
     */
    private BaseFragment previousScreen;

    EditText filterInput;
    /**
     * Edited in place by the radio listener and by saveFilterLines.
     */
    T connection;
    private RequestParamsHolder<T> connectionRequest;

    public LineFilterScreen(AppAccessor talnolorContext, BaseFragment previousScreen,
                            T connection,RequestParamsHolder<T> connectionRequest)
    {
        super(talnolorContext);
        this.previousScreen = previousScreen;
        this.connection = connection;
        this.connectionRequest = connectionRequest;
        setTitle(getContext().getString(R.string.haf_option_line_filter));
        // Registering saveFilterLines as the back action makes leaving the screen commit the typed
        // lines; without it only the include or exclude mode would be kept.
        setBackTargetWithAction(previousScreen, this::saveFilterLines);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup content= (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_option_line_filter,container,
                false);

        RadioGroup filterGroup = content.findViewById(R.id.group_line_filter);
        // The stored mode is checked before the listener is attached, so restoring it does not
        // cause a write back.
        filterGroup.check(connection. getJourneyFilterLinesInclude() ?
                R.id.line_filter_include : R.id.line_filter_exclude);
        filterGroup.setOnCheckedChangeListener(new LineFilterRadioListener(this));

        filterInput = content.findViewById(R.id.input_line_filter);
        if (connection.getJourneyFilterLines() != null) {
            // Stored lines are shown comma-joined, the same separator saveFilterLines splits on.
            filterInput.setText(StringTools.join(connection.getJourneyFilterLines(), ","));
        }

        ImageButton resetInput = content.findViewById(R.id.button_reset_line_filter);
        // The reset button is optional in the layout; when it is missing, the screen simply has no
        // reset action.
        if (resetInput != null) {
            resetInput.setOnClickListener(new LineFilterResetListener(this));
        }
        return content;
    }


    @Override
    public void clearResumed(){
        super.clearResumed();
        if(AppConfig.getInstance().isOptionsUpdateImmediately()) {
            saveFilterLines();
        }
    }

    private void saveFilterLines() {
        // Text such as "S1,S2" is split on commas before it is stored. An empty field stores null,
        // which clears the line list.
        if (filterInput.getText() != null && filterInput.getText().length() > 0) {
            connection.setJourneyFilterLines(StringTools.split(filterInput.getText().toString(), ","));
        }
        else {
            connection.setJourneyFilterLines((String[]) null);
        }

        // The holder receives the same object the screen edited, after both the mode and the lines
        // are set.
        connectionRequest.setParams(connection);
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }
}
