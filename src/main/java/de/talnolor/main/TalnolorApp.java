/*
 * Subclass of TalnolorBaseApp that declares no members of its own.
 */
package de.talnolor.main;

import de.talnolor.app.TalnolorBaseApp;

public class TalnolorApp extends TalnolorBaseApp {
}
