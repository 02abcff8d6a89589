package de.talnolor.input.qr;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.base.BaseFragment;
import de.talnolor.input.tag.TagListenerMarker;

/**
 * Implementation of QrInputBase that is not doing anything useful, as this platform is not supported yet. A dialog is
 * shown that tells the user QR-Code-detection is not possible on this device.
 */
class UnsupportedQrInput extends QrInputBase {
  /**
   * Kept separately because the base class does not keep the context.
   */
  private Context context;

/**
* Constructor.
* 
* @param ctxt used to show the dialog.
* @param talnolorContext not used.
* @param listener not used.
*/
  UnsupportedQrInput(final Context ctxt, final BaseFragment talnolorContext, final TagListenerMarker listener) {
    super(ctxt, talnolorContext, listener);
    this.context = ctxt;
  }

  @Override
  public void show() {
    // The dialog only informs the user; it never reports a result to the listener.
    new AlertDialog.Builder(this.context).setTitle("D'oh!").setMessage(de.talnolor.common.R.string.haf_qr_not_implemented)
        .setPositiveButton(R.string.haf_ok, null).show();
  }

  @Override
  public boolean isAvailable() {
    // Always false, so callers can skip offering QR input entirely.
    return false;
  }
}
