package de.talnolor.data;

/**
 * The type behind a content. Depending on the content's type the content is handled differently.
 */
public enum ContentType {
	/**
	 * The type of an empty content.
	 */
	WITHOUT_CONTENT,
	/**
	 * An URL which could be opened with an external app.
	 */
	URL_EXT,
	/**
	 * An URL which could be opened within the app.
	 */
	URL_APP,
	/**
	 * Sits between URL_APP and URL_UNIVERSAL. Code that relies on ordinal() or the order of
	 * values() depends on this position.
	 */
	URL_INT,
	/**
	 * The identification of an URL as a universal link.
	 */
	URL_UNIVERSAL,
	/**
	 * The type to signal the data is the HTML-code directly.
	 */
	HTML,
	/**
	 * The type to signal a functionality of the app should be called.
	 */
	APP_CTX,
	/**
	 * The type to signal a tariff code should be used to open a ticketing library.
	 */
	TARIFF_WITH_LIB,
	/**
	 * The type to signal a tariff code should be used to open the EOS mobile shop.
	 */
	TARIFF_WITH_EOS_MOBILE_SHOP,
	/**
	 * The type to signal a tariff code should be used to open the HanseCom ticketing library.
	 */
	TARIFF_WITH_HANSE_COM_LIB,
	/**
	 * The type to signal a tariff code should be used to open a web shop.
	 */
	TARIFF_WITH_WEB,
	/**
	 * The type to signal a tariff code should be used to open a Bytemark ticketing application.
	 */
	TARIFF_WITH_BYTEMARK
}
