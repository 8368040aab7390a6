// Stand-in for the Getui push SDK (com.igexin.sdk.message): plain stand-in, a pass-through message.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
	private byte[] payload;

	public byte[] getPayload() { return payload; }
	public void setPayload(byte[] payload) { this.payload = payload; }
}
