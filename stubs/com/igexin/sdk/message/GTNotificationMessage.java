// Stand-in for the Getui push SDK (com.igexin.sdk.message): plain stand-in, a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
	private String title, content;

	public String getTitle() { return title; }
	public String getContent() { return content; }
}
