/*
 * Builds a one-line summary of product options by collecting the names of included and excluded
 * products from an option UI definition. The constructor walks the definition once and fills the
 * product lists and any non-product child texts. For a group, each child is turned into a
 * describable through OptionDescriptions.forDefinition, and nested product describables are merged
 * into this one. getOptionsDescription then puts the product text first and appends each child
 * text after a divider.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionsDescribable;
import de.talnolor.utils.ProductGroups;
import de.talnolor.utils.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes product options as lists of included and excluded products.
 */
public class ProductsOptionDescription implements OptionsDescribable {

  /**
   * Product names that are switched on, filled only during construction and merged upward from
   * nested product descriptions.
   */
  private final List<String> selectedProducts = new ArrayList<>();
  /**
   * Product names that are switched off, filled the same way as selectedProducts.
   */
  private final List<String> deselectedProducts = new ArrayList<>();
  /**
   * Non-empty texts from child definitions that are not product descriptions, kept in child order.
   */
  private final List<String> childDescriptions = new ArrayList<>();
  private final Context context;
  private final OptionUiDefinition definition;
  private final RequestParams request;
  private final boolean showAll;

  /**
   * Creates the description and collects the products of the definition.
   *
   * @param context    an Android Context
   * @param definition the {@link OptionUiDefinition} to display
   * @param request    the request to extract options from
   * @param showAll    whether to include elements that have their default value
   */
  ProductsOptionDescription(Context context, OptionUiDefinition definition, RequestParams request, boolean showAll) {
    this.context = context;
    this.definition = definition;
    this.request = request;
    this.showAll = showAll;
    // Runs last because parsing reads context, definition, request and showAll, so those fields
    // must be assigned first.
    parseDefinition();
  }

  @Override
  public String getOptionsDescription() {
    // The products text goes first, and a divider is added only once something is already in the
    // builder, so an empty products text adds no leading divider.
    StringBuilder builder = new StringBuilder(buildProductsText());
    for (String s : childDescriptions) {
      if (builder.length() > 0) {
        builder.append(GroupDescription.getDivider(context));
      }
      builder.append(s);
    }
    return builder.toString();
  }

  private String buildProductsText() {
    // Unless showAll is set, a definition whose products still equal their defaults adds no text,
    // although child descriptions are still shown.
    if (!showAll && matchesDefaults(definition)) {
      return "";
    }
    if (selectedProducts.isEmpty() && deselectedProducts.isEmpty()) {
      return "";
    }
    if (deselectedProducts.isEmpty()) {
      // Both lists empty was handled above, so this covers two or more selected products with none
      // deselected.
      if (selectedProducts.size() != 1) {
        return context.getString(R.string.haf_products_all);
      }
      return context.getString(R.string.haf_products_positive, selectedProducts.get(0));
    }
    if (selectedProducts.isEmpty()) {
      // Here two or more products are deselected and none selected.
      if (deselectedProducts.size() != 1) {
        return context.getString(R.string.haf_products_none);
      }
      return context.getString(R.string.haf_products_negative, deselectedProducts.get(0));
    }
    // Print both positive and negative list and decide which to display
    StringBuilder positive = new StringBuilder(context.getString(R.string.haf_products_positive, selectedProducts.get(0)));
    for (int i = 1; i < selectedProducts.size(); i++) {
      // FIXME: no keys defined for this
      positive.append(", ").append(selectedProducts.get(i));
    }
    StringBuilder negative = new StringBuilder(context.getString(R.string.haf_products_negative, deselectedProducts.get(0)));
    for (int i = 1; i < deselectedProducts.size(); i++) {
      // FIXME: no keys defined for this
      negative.append(", ").append(deselectedProducts.get(i));
    }
    // The shorter list is shown. For example, five selected products and one deselected give a
    // longer positive text, so the single exclusion is shown instead. On equal length the negative
    // text wins.
    return (positive.length() >= negative.length() ? negative : positive).toString();
  }

  /**
   * Returns true while nothing differs from the defaults: an element counts as default when the
   * request has no value for its key, and a group when none of its product children differ. Any
   * other definition type counts as default.
   */
  private boolean matchesDefaults(OptionUiDefinition definition) {
    if (definition instanceof OptionUiElement) {
      return request.findOption(((OptionUiElement)definition).getOptionKey()) == null;
    }
    if (definition instanceof OptionUiGroup) {
      for (OptionUiDefinition d : ((OptionUiGroup)definition).getChildren()) {
        OptionsDescribable describable = OptionDescriptions.forDefinition(context, d, request, showAll);
        // Only product children are checked, so a change in a non-product child does not make the
        // group differ.
        if (describable instanceof ProductsOptionDescription && !((ProductsOptionDescription)describable).matchesDefaults(d)) {
          return false;
        }
      }
      return true;
    }
    if (definition.getType() == OptionUiDefinition.Type.PRODUCTS) {
      // compare the products field with the default bitfield
      return request.getProductsField().equals(StringTools.toReversedBinaryString(request.getDefaultProducts()));
    }
    return true;
  }

  private void parseDefinition() {
    if (definition instanceof OptionUiElement) {
      String key = ((OptionUiElement)definition).getOptionKey();
      RequestOption option = request.createOptionMap().get(key);
      // Only boolean options name a product. A missing value leaves the element in neither list.
      if (option instanceof BoolRequestOption) {
        Boolean value = (Boolean)request.getOption(key);
        if (value != null) {
          (value ? selectedProducts : deselectedProducts).add(
              OptionUiDefinitions.getDefinitionName(context, definition));
        }
      }
    } else if (definition instanceof OptionUiGroup) {
      for (OptionUiDefinition d : ((OptionUiGroup)definition).getChildren()) {
        OptionsDescribable describable = OptionDescriptions.forDefinition(context, d, request, showAll);
        // Product children give their lists to this description rather than their own text, so the
        // whole group is summarized as a single product list.
        if (describable instanceof ProductsOptionDescription) {
          selectedProducts.addAll(((ProductsOptionDescription)describable).selectedProducts);
          deselectedProducts.addAll(((ProductsOptionDescription)describable).deselectedProducts);
          childDescriptions.addAll(((ProductsOptionDescription)describable).childDescriptions);
        } else {
          String text = describable.getOptionsDescription();
          if (!text.isEmpty()) {
            childDescriptions.add(text);
          }
        }
      }
    } else if (definition.getType() == OptionUiDefinition.Type.PRODUCTS) {
      ProductGroups productGroups = new ProductGroups(context, de.talnolor.android.R.array.haf_prodgroups_default);
      String[] names = productGroups.names();
      // The products field is stored as a reversed binary string and is parsed into an int mask
      // here.
      int productsBitmask = StringTools.parseReversedBinary(request.getProductsField());
      for (int i = 0; i < names.length; i++) {
        // A product group counts as selected only when all of its bits are set. With mask 0b0101,
        // a group with bits 0b0100 is selected, while one with 0b0011 gives 0b0001 and is
        // deselected.
        int thisBit = productGroups.bitfieldAt(i);
        (((productsBitmask & thisBit) == thisBit) ? selectedProducts : deselectedProducts).add(names[i]);
      }
    }
  }
}
