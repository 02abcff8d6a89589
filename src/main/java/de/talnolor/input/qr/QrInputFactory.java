package de.talnolor.input.qr;

import android.content.Context;

import de.talnolor.base.BaseFragment;
import de.talnolor.input.tag.TagListenerMarker;

/**
 * A simple factory for QR-Code-Detection-Objects.
 * Right now, it is very simple and always returns UnsupportedQrInput.
 */
public class QrInputFactory {

  /**
   * Creates a suitable QR-Code-Detection-Object.
   * 
   * @param context the application context
   * @param talnolorContext the environment
   * @param listener the QR-Code-Listener
   * @return QrInput that suits the current platform
   */
  public static QrInputBase create(final Context context, final BaseFragment talnolorContext,
      final TagListenerMarker listener) {
    // Always the unsupported variant, whatever the device; isAvailable() on the result is
    // therefore always false.
    return new UnsupportedQrInput(context, talnolorContext, listener);
  }
}
