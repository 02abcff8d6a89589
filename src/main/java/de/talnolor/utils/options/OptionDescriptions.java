/*
 * Factory that picks the describer for one option UI definition and request. Definitions that are
 * empty, hidden, or have no request get a shared provider that returns an empty string. A PRODUCTS
 * description provider takes priority over the definition type. Otherwise the type decides, and
 * single options are split further by the kind of option found in the request's option map. Groups
 * call back into this factory for each child.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.utils.OptionsDescribable;

public class OptionDescriptions {

    /**
     * One shared, stateless instance, returned for every case with nothing to describe.
     */
    private static final OptionsDescribable emptyProvider = OptionDescriptions::emptyDescription;

    public static OptionsDescribable forDefinition(Context ctx, OptionUiDefinition def, RequestParams request, boolean openGroup) {
        // The null check comes before isVisible, so a null request never reaches that call.
        if (def.getDescriptionProvider() == OptionUiDefinition.DescriptionProviderType.EMPTY ||
                request == null ||
                !def.isVisible(request)) {
            return emptyProvider;
        }
        // A PRODUCTS provider takes priority, so a definition of any type with that provider gets
        // the products description.
        if (def.getDescriptionProvider() == OptionUiDefinition.DescriptionProviderType.PRODUCTS) {
            return new ProductsOptionDescription(ctx, def, request, openGroup);
        }

        switch (def.getType()) {
            case OPTION:
                // A new option map is built on every call. The element's key must be in the map,
                // or nothing is described.
                RequestOptionMap optMap = request.createOptionMap();

                OptionUiElement defEl = (OptionUiElement) def;

                RequestOption opt = optMap.get(defEl.getOptionKey());
                if (opt == null) {
                    return emptyProvider;
                }

                // Order matters: boolean first, then any enum, then integer. So an integer option
                // that reports isEnum gets the enum describer.
                if (opt instanceof BoolRequestOption)
                    return new BoolOptionDescription(ctx, defEl, request);

                if (opt.isEnum())
                    return new EnumOptionDescription(ctx, defEl, request);

                if (opt instanceof IntRequestOption)
                    return new IntOptionDescription(ctx, defEl, request);

                // Any other option kind gets the generic element description.
                return new ElementOptionDescription(ctx, defEl, request);

            case GROUP:
                return new GroupDescription(ctx, (OptionUiGroup) def, request, openGroup);

            case ANTI_VIA:
                return new AntiViaDescription(ctx, request);

            case VIA:
                return new ViaOptionDescription(ctx, request);

            case LINE_FILTER:
                return new LineFilterDescription(ctx, request);

            case DIRECTION:
                return new DirectionDescription(ctx, request);

            case PRODUCTS:
                return new ProductsOptionDescription(ctx, def, request, openGroup);

            // Types not listed describe nothing.
            default:
                return emptyProvider;
        }
    }

    private static String emptyDescription() {
        return "";
    }

}
