package de.talnolor.input.qr;

import android.content.Context;

import de.talnolor.base.BaseFragment;
import de.talnolor.input.tag.TagListenerMarker;

/**
 * Abstract base class for QR-Code-Detection.
 */
public abstract class QrInputBase {

/**
* Constructor.
* 
* @param context not used.
* @param fragment not used.
* @param listener used.
*/
  public QrInputBase(final Context context, final BaseFragment fragment, final TagListenerMarker listener) {
    // Only the listener is kept; context and fragment are accepted for subclasses but dropped
    // here.
    this.listener = listener;
  }

  /**
   * Returns whether QR-Code-Detection is possible on this device or not.
   * 
   * @return true, if QR-Code-Detection is possible.
   */
  public abstract boolean isAvailable();

  /**
   * Starts the QR-Code-detection.
   */
  public abstract void show();

  /**
   * Never read in this class.
   */
  private TagListenerMarker listener;
}
