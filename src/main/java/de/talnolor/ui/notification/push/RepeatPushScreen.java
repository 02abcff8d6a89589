/*
 * Lets the user pick the weekdays on which a PushSubscription repeats. onCreateView fills a
 * checkbox container through PushFormHelper and collects the boxes into checkBoxes. The accept
 * button passes this screen to RepeatAcceptClickListener, which writes the checked days into the
 * subscription and returns to previousScreen.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.PushSubscription;
import de.talnolor.utils.DisplayFormatter;

import java.util.Vector;

public class RepeatPushScreen extends BaseFragment {
    private ViewGroup rootView;

    private Button acceptButton;

    /**
     * RepeatAcceptClickListener writes the chosen weekdays into this same object.
     */
    PushSubscription connection;

    /**
     * Created once in the constructor, filled by addWeekdayCheckboxes and read by
     * RepeatAcceptClickListener.
     */
    Vector<CheckBox> checkBoxes;

    BaseFragment previousScreen;

    public RepeatPushScreen(AppAccessor talnolorContext, BaseFragment previousScreen, PushSubscription connection) {
        super(talnolorContext);
        this.previousScreen = previousScreen;
        this.connection = connection;

        checkBoxes = new Vector<>();

        setTitle(talnolorContext.getContext().getResources().getString(R.string.haf_push_repeat));
        requestMenuSetup();
        setBackTarget(previousScreen);
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_checkboxes, container, false);

        acceptButton = (Button) rootView.findViewById(R.id.accept_button);
        // The accept button is made visible and given its text here rather than relying on the
        // layout.
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.setText(R.string.haf_accept);

        TextView description = (TextView) rootView.findViewById(R.id.checkboxes_header_text);
        // A subscription whose getCapacity returns 3 gets the generic description; any other value
        // gets text with its direction and its arrival time formatted in the NORMAL date style.
        if (connection.getCapacity() == 3) {
            description.setText(getContext().getString(R.string.haf_push_repeat_description));
        } else {
            description.setText(getContext().getString(R.string.haf_push_repeat_info, connection.getDirection(),
                    DisplayFormatter.formatDateWithStyle(getContext(), connection.getArrivalTime(), true,
                            DisplayFormatter.DateStyle.NORMAL)));
        }

        LinearLayout checkboxContainer = rootView.findViewById(R.id.checkboxes_container);

        // The helper receives the subscription along with the container and adds each created
        // checkbox to checkBoxes.
        PushFormHelper.addWeekdayCheckboxes(getContext(), checkboxContainer, connection, checkBoxes);

        bindAcceptButton();

        return rootView;
    }

    private void bindAcceptButton() {
        acceptButton.setOnClickListener(new RepeatAcceptClickListener(this));
    }
}
