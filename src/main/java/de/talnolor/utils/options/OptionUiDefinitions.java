package de.talnolor.utils.options;

import android.content.Context;
import android.util.SparseArray;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.OptionUiReader;
import de.talnolor.data.request.options.model.EnumerableRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.gson.JsonParseException;
import de.talnolor.utils.DisplayFormatter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class OptionUiDefinitions {

  /**
   * Keyed by raw resource ID. Entries are never removed, so each file is parsed at most once per
   * process.
   */
  private static SparseArray<OptionUiGroup> cache = new SparseArray<>();

  /**
   * Loads the {@link OptionUiGroup} defined within the file.
   *
   * @param context the current Android context
   * @param resId   the resource ID of the file containing the group
   * @return the option group defined in the file
   */
  public static OptionUiGroup loadOptionUiGroup(Context context, int resId) {
    // After the first successful parse, every caller gets the same OptionUiGroup instance for this
    // ID.
    if (cache.get(resId) != null) {
      return cache.get(resId);
    }
    OptionUiReader optionUiReader = new OptionUiReader(MainConfig.getInstance().getRequestOptions());
    try (Reader reader = new InputStreamReader(context.getResources().openRawResource(resId))) {
      OptionUiGroup group = optionUiReader.readUiGroup(reader);
      cache.put(resId, group);
      return group;
    } catch (IOException | JsonParseException e) {
      throw new IllegalArgumentException("Could not parse option UI definitions", e);
    }
  }

  /**
   * Returns the name of a {@link de.talnolor.data.request.options.ui.OptionUiDefinition}.
   *
   * @param context    the current Android context
   * @param definition the {@link de.talnolor.data.request.options.ui.OptionUiDefinition}
   * @return the name
   */
  public static String getDefinitionName(Context context, OptionUiDefinition definition) {
    return DisplayFormatter.getStringResource(context, definition.getNameId(), -1);
  }

  /**
   * Simple method to get an {@link de.talnolor.data.request.options.model.EnumerableRequestOption}
   * from a {@link de.talnolor.data.request.RequestParams}.
   *
   * @param request   the request to get the options from
   * @param optionKey the option's key
   * @param <RP>      the type of request
   * @return the {@link de.talnolor.data.request.options.model.EnumerableRequestOption} or null
   */
  public static <RP extends RequestParams> EnumerableRequestOption getEnumOption(RP request, String optionKey) {
    // Returns null for a null request, an unknown key, or an option that is not an enum. Callers
    // must handle all three.
    if (request == null) {
      return null;
    }
    RequestOption option = request.createOptionMap().get(optionKey);
    if (option != null && option.isEnum()) {
      return (EnumerableRequestOption)option;
    } else {
      return null;
    }
  }
}
