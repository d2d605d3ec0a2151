package com.evtevel.stratdom.site;

import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebForm;

import org.springframework.stereotype.Component;

/**
 * The game site's address and the browser session with it. The address is the system property
 * stratsite.url, read on each use.
 */
@Component
public class StratSite {

	private static final String DEFAULT_URL = "http://localhost:8080/";

	/**
	 * One WebConversation keeps the cookies across commands, so the login session carries over to
	 * later pages.
	 */
	private final WebConversation webConversation = new WebConversation();

	/**
	 * The form of the last game page, which every later page is asked for through.
	 */
	private WebForm mainform;

	public WebConversation getWebConversation() {
		return webConversation;
	}

	public String getUrl() {
		// The property is read on every call, so it can change between requests. Without it, the
		// local default is used.
		return System.getProperty("stratsite.url", DEFAULT_URL);
	}

	public WebForm getMainform() {
		// The form is null until a game page has been read and its form set here.
		if (mainform == null) {
			throw new IllegalStateException("Not logged in: update data first");
		}
		return mainform;
	}

	public void setMainform(WebForm mainform) {
		this.mainform = mainform;
	}
}
