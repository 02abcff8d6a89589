/*
 * Contract for anything that exposes a single product.
 */
package de.talnolor.data;

public interface ProductHolder {
    LocationInfo getProduct();
}
