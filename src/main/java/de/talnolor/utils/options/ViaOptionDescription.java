/*
 * Lists the via stops of a connection request as text, one entry per stop joined by dividers. A
 * stop's stay time is added only when a configuration flag allows it and the stay is positive.
 * Requests that are not connection requests give an empty text.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.OptionsDescribable;

/**
 * Describes the via locations of a {@link de.talnolor.data.request.connection.ConnectionRequest}.
 */
public class ViaOptionDescription implements OptionsDescribable {

  private final Context context;
  private final ConnectionRequest connection;

  /**
   * Creates the description of the via locations.
   *
   * @param context an Android Context
   * @param request the request to extract options from
   */
  ViaOptionDescription(Context context, RequestParams request) {
    this.context = context;
    // Keeping null for other request types lets getOptionsDescription return an empty string
    // without checking the type again.
    if (request instanceof ConnectionRequest) {
      connection = (ConnectionRequest)request;
    } else {
      connection = null;
    }
  }

  @Override
  public String getOptionsDescription() {
    if (connection == null) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    // Every index up to the configured maximum is tried, and empty slots are skipped. This way a
    // gap such as stops at 0 and 2 adds no extra divider.
    for (int i = 0; i < AppConfig.getInstance().getMaxVias(); i++) {
      Place location = connection.getViaLocation(i);
      if (location == null) {
        continue;
      }
      if (builder.length() > 0) {
        builder.append(context.getString(R.string.haf_options_divider));
      }
      builder.append(context.getString(R.string.haf_via_description, location.getLabel()));
      int duration = connection.getViaDuration(i);

      // A duration of zero or less adds nothing even when the flag is on.
      if (AppConfig.getInstance().getBooleanOption("VIA_DURATION_ENABLED", false) && duration > 0) {
        builder.append(" ").append(context.getString(R.string.haf_via_duration_description,
            DisplayFormatter.formatDurationShort(context, duration)));
      }
    }
    return builder.toString();
  }
}
