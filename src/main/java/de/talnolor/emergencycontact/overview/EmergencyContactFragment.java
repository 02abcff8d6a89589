/*
 * Shows the emergency contact overview: a list of contacts and an add button. Its collaborators
 * are created in onAttach, so onCreateView can hand the adapter to the RecyclerView, install the
 * add and edit click handlers and subscribe to the overview's LiveData. Contact lists flow from
 * that LiveData through ContactsObserver into the adapter. The add button's visibility follows a
 * separate can-add flag.
 */
package de.talnolor.emergencycontact.overview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.talnolor.android.R;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.emergencycontact.EmergencyContactComponents;
import de.talnolor.emergencycontact.EmergencyContactMenu;

public class EmergencyContactFragment extends BindingFragment {

    private View rootView;

    /**
     * Package-visible so that ContactsObserver and the click listeners can reach the adapter and
     * the editor.
     */
    ContactAdapter adapter;
    EmergencyContactMenu editor;
    private EmergencyContactComponents repository;

    private BaseFragment host;

    public EmergencyContactFragment(BaseFragment host) {
        this.host = host;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The editor and the overview bindings both use this one components object, which is built
        // before the adapter and the view exist.
        repository = new EmergencyContactComponents(getContext());
        editor = new EmergencyContactMenu(talnolorContext, getActivity(), repository);
        adapter = new ContactAdapter(R.layout.haf_emergency_contact_row);
        requestMenuSetup();
        setBackTarget(host);
        setTitle(getContext().getString(de.talnolor.common.R.string.haf_title_emergency_contacts));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.haf_screen_emergency_contact_overview, container, false);
        RecyclerView list = rootView.findViewById(de.talnolor.common.R.id.emergency_contact_list);

        // The adapter comes from onAttach, which runs before onCreateView, so it is already set
        // here.
        list.setAdapter(adapter);

        setClickListeners();
        bindOverview();
        return rootView;
    }

    private void bindOverview() {
        bindVisibility(rootView.findViewById(de.talnolor.common.R.id.emergency_contact_fab_add), repository.getOverview().getCanAddContact());
        // Observing with the fragment as lifecycle owner stops delivery once the fragment's
        // lifecycle ends; the visibility binding above targets the same button that gets the add
        // listener.
        repository.getOverview().getContacts().observe(this, new ContactsObserver(this));
    }

    private void setClickListeners() {

        FloatingActionButton editor = rootView.findViewById(de.talnolor.common.R.id.emergency_contact_fab_add);

        // A layout without the add button leaves it unwired instead of failing.
        if (editor != null) {
            editor.setOnClickListener(new AddClickListener(this));
        }
        if (adapter != null) {
            adapter.onClick(new EditClickListener(this));
        }
    }


}
