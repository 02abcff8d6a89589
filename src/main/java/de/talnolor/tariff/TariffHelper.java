/*
 * Empty package-private class in the tariff package, with no members.
 */
package de.talnolor.tariff;

class TariffHelper {
}
