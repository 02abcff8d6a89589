/*
 * Declares four CharSequence renderings of a MultiConnection line, one of which can include an
 * icon.
 */
package de.talnolor.text;

import de.talnolor.data.MultiConnection;

public interface LineFormatter {
	CharSequence formatLine(MultiConnection connection);

	CharSequence formatLineShort(MultiConnection connection);

	CharSequence formatLineLong(MultiConnection connection);

	CharSequence formatLineWithFlag(MultiConnection connection, boolean withIcon);
}
