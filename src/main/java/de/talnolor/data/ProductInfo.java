/*
 * Describes a product with a numeric code, a label and a short label.
 */
package de.talnolor.data;

public interface ProductInfo {
   int getCode();

   String getLabel();

   String getShortLabel();
}
