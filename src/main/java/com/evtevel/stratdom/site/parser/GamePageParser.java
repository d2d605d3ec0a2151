package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.site.Parser;
import com.evtevel.stratdom.site.Result;

import com.meterware.httpunit.WebForm;

/**
 * Keeps the main form of a game page, through which every later page is asked for. Made anew for
 * each login.
 */
public class GamePageParser extends XMLParser implements Parser {

	/**
	 * The form is null until a parse succeeds.
	 */
	private WebForm mainform;

	@Override
	public void parse(Result result) throws Exception {
		// A page without the main form, such as a refused login, fails here with its message.
		getText(result.getWebResponse().getDOM(), "main");
		mainform = result.getWebResponse().getFormWithName("main");
	}

	/**
	 * Before a successful parse, this returns null.
	 */
	public WebForm getMainform() {
		return mainform;
	}
}
