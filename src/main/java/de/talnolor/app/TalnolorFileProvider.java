/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package de.talnolor.app;

import androidx.core.content.FileProvider;

public class TalnolorFileProvider extends FileProvider {

}
