package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the ironSource error value: a code and a message.
 */
public class IronSourceError {
	private int mCode;
	private String mMessage;

	public IronSourceError(int code, String message) {
		mCode = code;
		mMessage = message;
	}
}
