/*
 * Contract for a message: full and short text, routing and platform fields, delay, priority,
 * places, level, attribute, grouping, tags and display style.
 */
package de.talnolor.data;

import java.util.Set;

public interface Message {
	String getText();
	String getTextAt(int idx);
	String getShortText();
	String getShortTextAt(int idx);
	
	String getSource();
	String getDestination();
	String getPlatform();
	String getTrack();
	
	int getDelay();
	int getPriority();
	boolean isAlert();
	
	Place getLocation();
	Place getAltLocation();
	
	int getLevel();
	NamedItem getAttribute();

	TalnolorDataTypes.MessageGroup getGroup();
	Set<String> getTags();
	int getIndex();

	TalnolorDataTypes.MessageStyleType getStyle();
}
