// Stand-in for the Getui push SDK (com.igexin.sdk.message): plain stand-in, common message fields.
package com.igexin.sdk.message;

public class GTPushMessage {
	private String appid, taskId, messageId, pkgName, clientId;

	public String getAppid() { return appid; }
	public String getTaskId() { return taskId; }
	public void setTaskId(String taskId) { this.taskId = taskId; }
	public String getMessageId() { return messageId; }
	public void setMessageId(String messageId) { this.messageId = messageId; }
	public String getPkgName() { return pkgName; }
	public String getClientId() { return clientId; }
}
