/*
 * Menu action that opens GetHelpActivity with the activity transition animation turned off. The
 * context comes from the provider only when the action runs, so the provider can return whatever
 * context is current then. Title and icon are set once in the constructor, and the priority is
 * fixed at 0.
 */
package de.talnolor.app.menu.actions;

import android.content.Context;
import android.content.Intent;

import de.talnolor.common.R;
import de.talnolor.base.MenuAction;
import de.talnolor.emergencycontact.gethelp.GetHelpActivity;

public final class ShowEmergencyMenuAction extends MenuAction {

    private ContextProvider contextProvider;

    public ShowEmergencyMenuAction(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        setTitleResId(R.string.haf_action_dial_emergency);
        setIconResId(de.talnolor.android.R.drawable.haf_action_warning);
    }

    protected void startEmergencyActivity(Context context) {
        Intent intent = new Intent(context, GetHelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void execute() {
        startEmergencyActivity(contextProvider.getContext());
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public interface ContextProvider {
        Context getContext();
    }

}
