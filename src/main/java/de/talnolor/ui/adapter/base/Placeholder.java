/*
 * Empty package-private class that declares no fields or methods.
 */
package de.talnolor.ui.adapter.base;

class Placeholder {
}
