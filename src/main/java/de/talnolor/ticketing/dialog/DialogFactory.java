/*
 * Opens a dialog starting at DialogLoader.startScreenId for the calling fragment, with the given
 * string stored as the script variable "stack" before the resolver opens the screen.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.ticketing.dialog2.DialogScreen;

public class DialogFactory
{
   public static DialogScreen createStackDialog(AppAccessor appContext, BaseFragment caller, String stack)
   {
      VariableResolver variableRes = new VariableResolver(appContext, DialogLoader.startScreenId);
      ScriptContext context = new ScriptContext(variableRes);
      context.setVariable("stack", stack);
      return variableRes.open(caller, context);
   }
}
