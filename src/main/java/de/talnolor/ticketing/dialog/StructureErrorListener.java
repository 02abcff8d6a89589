/*
 * Click handler for the negative button of the alert that loadDialog shows when a stored dialog
 * file fails its check; it pushes the navigator's root entry.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;
import de.talnolor.app.AppAccessor;

final class StructureErrorListener implements DialogInterface.OnClickListener
{
   final AppAccessor app;

   StructureErrorListener(AppAccessor app)
   {
      this.app = app;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      app.getNavigator().push(app.getNavigator().getRoot());
   }
}
