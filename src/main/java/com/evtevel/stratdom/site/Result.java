/*
 * Wraps the HttpUnit response a command downloaded, so a parser can read its DOM and forms.
 */
package com.evtevel.stratdom.site;

import com.meterware.httpunit.WebResponse;

/**
 * The page a command downloaded.
 */
public class Result {

	private final WebResponse webResponse;

	public Result(WebResponse webResponse) {
		this.webResponse = webResponse;
	}

	public WebResponse getWebResponse() {
		return webResponse;
	}
}
