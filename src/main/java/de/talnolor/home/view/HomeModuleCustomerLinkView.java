/*
 * Home module with a single tappable customer link view. setup inflates the layout and attaches a
 * CustomerLinkClickListener to that view. startLogin uses the AppAccessor from setCallback to
 * remove the navigator entry tagged "login", and it does nothing until setCallback has been
 * called.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;

public class HomeModuleCustomerLinkView extends HomeModuleView {

    private AppAccessor callback;

    public HomeModuleCustomerLinkView(Context context) {
        super(context);
        setup();
    }

    public HomeModuleCustomerLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public HomeModuleCustomerLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Initialize click listener.
     */
    private void setup() {
        inflateContent(R.layout.haf_view_home_module_customerlink);
        // If the layout lacks this id, no click listener is attached and the module cannot be
        // tapped.
        View customerlinkView = contentView.findViewById(de.talnolor.common.R.id.home_module_customerlink_view);
        if (customerlinkView != null) {
            customerlinkView.setOnClickListener(new CustomerLinkClickListener(this));
        }
    }

    void startLogin() {
        if (callback != null) {
            callback.getNavigator().removeByTag("login");
        }
    }

    public void setCallback(AppAccessor callback) {
        this.callback = callback;
    }
}
