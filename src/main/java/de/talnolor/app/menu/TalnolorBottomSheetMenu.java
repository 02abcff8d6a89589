/*
 * Bottom sheet dialog fragment that shows a NavigationView menu. The menu opens with a given item
 * checked, and item selections are forwarded through a BottomSheetItemListener wrapping this
 * fragment.
 */
package de.talnolor.app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

import de.talnolor.android.R;
import de.talnolor.utils.FragmentTracker;

/**
 * Bottom sheet that shows a navigation menu in a {@linkplain NavigationView}.
 */
public class TalnolorBottomSheetMenu extends BottomSheetDialogFragment {

    /**
     * Listener supplied by the creator. It is package-private, so code in this package, such as
     * BottomSheetItemListener, can reach it.
     */
    NavigationView.OnNavigationItemSelectedListener selectionListener;
    private int checkedItemId;

    public TalnolorBottomSheetMenu(int checkedItemId, NavigationView.OnNavigationItemSelectedListener selectionListener) {
        this.checkedItemId = checkedItemId;
        this.selectionListener = selectionListener;
        // Each new sheet is registered with FragmentTracker as soon as it is constructed.
        FragmentTracker.getInstance().trackFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.haf_bottom_sheet_menu, container);
        NavigationView navView = (NavigationView) v.findViewById(R.id.navigation_view);

        if (navView != null) {
            // Passing null removes the tint, so each menu icon keeps its own colors.
            navView.setItemIconTintList(null);
            navView.setCheckedItem(checkedItemId);
            // The view's listener wraps this fragment rather than using selectionListener
            // directly.
            navView.setNavigationItemSelectedListener(new BottomSheetItemListener(this));
        }

        return v;
    }
}
