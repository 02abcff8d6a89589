/*
 * Read-only settings: a SotMode plus title, subtitle, note, footer and URL strings.
 */
package de.talnolor.data;

public interface SotSettings {
    TalnolorDataTypes.SotMode getSotMode();

    String getTitle();

    String getSubtitle();

    String getNote();

    String getFooter();

    String getUrl();
}
