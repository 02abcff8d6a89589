/*
 * Navigation step that, when executed, either pushes the origin fragment or replaces origin with
 * destination under a label and flags, as singleTarget decides.
 */
package de.talnolor.main;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;

public class ConnectionAction extends Object {
    private AppAccessor app;
    
    private BaseFragment origin;
    private BaseFragment destination;
    
    private String label;

    private int flags;
    private boolean singleTarget;

    public ConnectionAction(AppAccessor app, BaseFragment origin,
            BaseFragment destination, String label, int flags, boolean singleTarget) {
        this.app=app;
        this.origin=origin;
        this.label=label;
        this.flags=flags;
        this.destination=destination;
        this.singleTarget=singleTarget;
    }

    public ConnectionAction(AppAccessor app, BaseFragment origin,
            BaseFragment destination, int flags) {
        // Short form with no label and singleTarget false, so execute always takes the replace
        // path.
        this(app, origin, destination, null, flags, false);
    }

    public void execute(int selected) {
    	// The destination, label and flags are not used on this path.
    	if(singleTarget) {
    		app.getNavigator().push(origin);
    	}
    	else {
    		app.getNavigator().replaceWithTag(origin, destination, label, flags);
    	}
    }
    
}
