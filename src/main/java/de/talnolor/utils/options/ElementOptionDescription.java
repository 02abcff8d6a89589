package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.utils.OptionsDescribable;

/**
 * For {@link OptionUiElement}s containing regular {@link RequestOption}s.
 */
public class ElementOptionDescription implements OptionsDescribable {

  private final String description;

  /**
   * Creates the description of the element.
   *
   * @param context    an Android Context
   * @param definition the {@link OptionUiElement} to display
   * @param request    the request to extract options from
   */
  ElementOptionDescription(Context context, OptionUiElement definition, RequestParams request) {
    // The text is built once, here, so later changes to the request are not reflected by
    // getOptionsDescription. buildDescription is overridable and runs before any subclass field
    // initializers.
    description = buildDescription(context, definition, request);
  }

  protected String buildDescription(Context context, OptionUiElement definition, RequestParams request) {
    // Return early if there is no option with the key indicated by the element
    Object option = request.findOption(definition.getOptionKey());
    if (option == null) {
      return "";
    }
    // The key is only looked up here. An option with no value gives an empty description rather
    // than a "name: " line.
    return formatDescription(context, definition, valueToString(context, option));
  }

  String formatDescription(Context context, OptionUiElement definition, String optionAsString) {
    String name = OptionUiDefinitions.getDefinitionName(context, definition);
    return context.getString(R.string.haf_options_description_element, name, optionAsString);
  }

  /**
   * A null option gives an empty string, otherwise its toString(). Subclasses can override this to
   * format specific option types.
   */
  protected String valueToString(Context context, Object option) {
    if (option == null) {
      return "";
    } else {
      return option.toString();
    }
  }

  @Override
  public String getOptionsDescription() {
    return description;
  }
}
