package com.evtevel.stratdom.site;

/**
 * Shows CommandProcessor's messages to the user.
 */
public interface StatusReporter {

	/**
	 * This is for progress and information text.
	 */
	public void reportMessage(String message);

	/**
	 * This is for a failed command or parse, shown as an error.
	 */
	public void reportError(String message);

}
