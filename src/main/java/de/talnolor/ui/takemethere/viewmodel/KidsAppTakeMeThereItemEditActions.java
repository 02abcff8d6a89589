/*
 * Kids-app variant of the edit actions. The image popup is replaced by a bottom sheet whose picks
 * go to KidsAppIconMenuListener, which offers icon, camera and gallery but no initials. The cancel
 * and delete confirmations use kids-specific texts and button labels but run the same actions.
 * Saving, location handling, the name-overwrite dialog and photo handling are inherited unchanged.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.menu.TalnolorBottomSheetMenu;
import de.talnolor.base.BaseFragment;

public class KidsAppTakeMeThereItemEditActions extends TakeMeThereItemEditActions {

    public KidsAppTakeMeThereItemEditActions(AppAccessor appAccessor, KidsAppTakeMeThereItemEditModel itemToEdit, BaseFragment currentFragment, BaseFragment previousFragment) {
        super(appAccessor, itemToEdit, currentFragment, previousFragment);
    }

    @Override
    public void selectImage(View anchor) {
        // The anchor view is not used; the sheet is shown through the fragment's child fragment
        // manager under a fixed tag.
        TalnolorBottomSheetMenu imageMenu = new TalnolorBottomSheetMenu(R.menu.haf_kidsapp_edit_favorite_image_menu, new KidsAppIconMenuListener(this));
        imageMenu.show(fragment.getChildFragmentManager(), "kidsAppTakeMeThereEditMenu");
    }

    @Override
    protected void confirmCancel(Runnable runnable) {
        // show kidsapp specific question, result is same
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext.getContext())
                .setMessage(de.talnolor.common.R.string.haf_kids_favorite_edit_confirm_cancel)
                .setPositiveButton(de.talnolor.common.R.string.haf_kids_leave, new KidsAppLeaveListener(this, runnable))
                .setNegativeButton(de.talnolor.common.R.string.haf_kids_stay, null);
        // The "stay" button has no listener, so it only closes the dialog and the edits remain.
        dialogBuilder.show();
    }

    @Override
    protected void confirmDelete(Runnable runnable) {
        // escape the name, it is inserted into HTML
        String itemName = "<strong>" + TextUtils.htmlEncode(String.valueOf(model.getName())) + "</strong>";
        // The bold, HTML-escaped name is passed as the format argument, and Html.fromHtml renders
        // the tags; for example, the name A&B becomes <strong>A&amp;B</strong> and is shown in
        // bold as A&B.
        String text = appContext.getContext().getString(de.talnolor.common.R.string.haf_kids_favorite_edit_confirm_delete, itemName);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext.getContext())
                .setMessage(Html.fromHtml(text))
                .setPositiveButton(de.talnolor.common.R.string.haf_delete, new KidsAppDeleteListener(this, runnable))
                .setNegativeButton(de.talnolor.common.R.string.haf_cancel, null);
        dialogBuilder.show();
    }
}
