package com.evtevel.stratdom.site.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of the page parsers and the battle log entries: finds what a page or a message holds, and
 * fails loudly when it is not there.
 */
public abstract class XMLParser {

	/**
	 * The matcher that found the pattern in the text; a text without it is an error naming what was
	 * looked for.
	 */
	protected Matcher match(String text, String regex, String what) {
		// find is used rather than matches, so the pattern may appear anywhere in the text. Groups
		// are read from the first occurrence.
		Matcher matcher = Pattern.compile(regex).matcher(text);
		if (!matcher.find()) {
			throw new IllegalArgumentException("Cannot parse " + what + ": " + text);
		}
		return matcher;
	}

	/**
	 * The text of the page's element with that id. A page without it is an error, which carries the
	 * page's own error message when it has one.
	 */
	protected String getText(Document document, String id) {
		String error = "No " + id + " on the page";
		// Elements are visited in document order, and the first one with the id wins.
		NodeList elements = document.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			if (element.getAttribute("id").equals(id)) {
				return element.getTextContent().trim();
			}
			// The message is taken only when the id never appears. The last element with id
			// "error" gives it, such as a refused login page's text.
			if (element.getAttribute("id").equals("error")) {
				error = element.getTextContent().trim();
			}
		}
		throw new IllegalStateException(error);
	}
}
