/*
 * Pairs a content string with an HCIContentType tag. Nothing here checks that the string fits the
 * tag, and both start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIContent {

	@Expose
	private String content;
	
	@Expose
	private HCIContentType type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public HCIContentType getType() {
		return type;
	}

	public void setType(HCIContentType type) {
		this.type = type;
	}
	
}
