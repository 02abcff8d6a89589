/*
 * Callback receiving a yes or no answer together with an integer id.
 */
package de.talnolor.main;

public interface YesNoListener {
    void setYesOrNo(boolean yes, int id);
}
