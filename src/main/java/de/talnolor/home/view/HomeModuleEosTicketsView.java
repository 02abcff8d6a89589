/*
 * Fills the home module's container with a ticket overview fragment that is looked up by class
 * name at runtime. Once the layout is inflated, attachTo creates the fragment with its no-argument
 * constructor, commits it, and runs the transaction straight away. Any exception along the way,
 * such as the class being absent or the instantiation failing, is caught, and the module keeps
 * only its inflated layout.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Constructor;

import de.talnolor.android.R;

public class HomeModuleEosTicketsView extends HomeModuleView implements FragmentManagerListener {

    public HomeModuleEosTicketsView(Context context) {
        super(context);

        setup();
    }

    public HomeModuleEosTicketsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
    }

    public HomeModuleEosTicketsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
    }

    private void setup() {
        inflateContent(R.layout.haf_view_home_module_eos_tickets);
    }

    @Override
    public void attachTo(androidx.fragment.app.FragmentManager fragmentManager) {
        try {
            // Loading by name means the ticket class does not have to be present when this code is
            // compiled. If it is absent at runtime, ClassNotFoundException lands in the catch
            // below.
            Class<?> productFragmentClass = Class.forName("de.eosuptrade.mticket.overview.TICKeosOverviewListFragment");
            Constructor<?> fragmentConstructor = productFragmentClass.getConstructor();
            androidx.fragment.app.Fragment productFragment = (androidx.fragment.app.Fragment) fragmentConstructor.newInstance();
            fragmentManager.beginTransaction().replace(de.talnolor.common.R.id.home_module_eos_tickets_fragment, productFragment).commit();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            // failures to load the ticket fragment are ignored
            e.getMessage();
        }
    }

}
