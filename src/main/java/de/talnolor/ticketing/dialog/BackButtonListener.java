/*
 * Click handler for the negative button of the alert that loadDialog shows when storing a
 * downloaded dialog file fails; it pushes the navigator's root entry.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;
import de.talnolor.app.AppAccessor;

final class BackButtonListener implements DialogInterface.OnClickListener
{
   final AppAccessor app;

   BackButtonListener(AppAccessor app)
   {
      this.app = app;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      app.getNavigator().push(app.getNavigator().getRoot());
   }
}
