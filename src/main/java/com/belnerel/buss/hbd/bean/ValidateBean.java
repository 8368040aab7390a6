/*
 * Mutable pair of a widget name and its content, filled through the setters before validation.
 */
package com.belnerel.buss.hbd.bean;

/** Input field content to check against the validation rules. */
public class ValidateBean {
	private String widget;
	private String content;
	public String getWidget() {
		return widget;
	}
	public void setWidget(String widget) {
		this.widget = widget;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
