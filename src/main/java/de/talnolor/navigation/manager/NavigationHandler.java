package de.talnolor.navigation.manager;

import de.talnolor.data.ConSection;
import de.talnolor.data.TalnolorDateTime;

/**
 * Handler Definition, die das Generieren der Navigation Datenbasis übernehmen.
 */
public interface NavigationHandler {

	/**
	 * Gibt an, ob die Daten geladen wurden
	 */
	boolean isLoaded();

	/**
	 * Erzeugt die für die Navigation benötigten Daten aus der gegebenen Verbindung
	 *
	 * @param connection die Verbindung der Route
	 * @param reporter Reportet den Prozess zur Datenaufbereitung an andere Komponenten
	 * @param realTime Zeitpunkt der Anfrage
	 */
	boolean requestRoute(ConSection connection, NavigationReporter reporter, TalnolorDateTime realTime);

	/**
	 * Gibt an, ob der Datengenerierungsvorgang abgebrochen wurde
	 */
	boolean isCancelled();

	/**
	 * Bricht den Datengenerierungsvorgang ab
	 */
	void cancel();
}
