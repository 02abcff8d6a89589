/*
 * Subinterface of YesNoListener that adds no methods of its own.
 */
package de.talnolor.main;

public interface YesNoTarget extends YesNoListener{

}
