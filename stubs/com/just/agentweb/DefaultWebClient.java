// Stand-in for the AgentWeb library (com.just.agentweb): plain stand-in, only the option enum.
package com.just.agentweb;

public class DefaultWebClient {
	public enum OpenOtherPageWays {
		DERECT, ASK, DISALLOW
	}
}
