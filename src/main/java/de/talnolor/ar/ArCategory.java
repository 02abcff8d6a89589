package de.talnolor.ar;

/**
 * A product category of the AR view: the product mask a stop's match score is compared with, its
 * colour, the background of its stop item and the background of its line badges.
 */
class ArCategory {

    /**
     * The mask a stop's match score is compared with; like the other three values it is fixed at
     * creation.
     */
    private final int productMask;
    private final int colorRes;
    private final int itemBackground;
    private final int lineBackground;

    ArCategory(int productMask, int colorRes, int itemBackground, int lineBackground) {
        this.productMask = productMask;
        this.colorRes = colorRes;
        this.itemBackground = itemBackground;
        this.lineBackground = lineBackground;
    }

    int getProductMask() {
        return productMask;
    }

    int getItemBackground() {
        return itemBackground;
    }

    int getLineBackground() {
        return lineBackground;
    }
}
