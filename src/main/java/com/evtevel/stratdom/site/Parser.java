package com.evtevel.stratdom.site;

/**
 * Reads one downloaded page into the model; throws when the page is not what it expects.
 */
public interface Parser {

	/**
	 * Exceptions go up to the caller. A failing parse may leave the model partly updated.
	 */
	public void parse(Result result) throws Exception;

}
