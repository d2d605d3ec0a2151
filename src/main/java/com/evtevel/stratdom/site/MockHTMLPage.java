/*
 * Parses an HTML string into a DOM with HttpUnit's HTML parser. The anonymous DocumentAdapter
 * hands the parser's root node back to setRootNode and turns scripting off. Each instance keeps
 * one root node, and getRootNode returns null until parse has set it.
 */
package com.evtevel.stratdom.site;

import com.meterware.httpunit.parsing.DocumentAdapter;
import com.meterware.httpunit.parsing.HTMLParserFactory;
import com.meterware.httpunit.scripting.ScriptableDelegate;

import java.io.IOException;
import java.net.URL;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class MockHTMLPage {

	private Node _rootNode;

	public void parse(String text, URL pageURL) throws SAXException,
			IOException {
		HTMLParserFactory.getHTMLParser().parse(pageURL, text,
				new DocumentAdapter() {
					public void setRootNode(Node rootNode) {
						MockHTMLPage.this.setRootNode(rootNode);
					}

					public String getIncludedScript(String srcAttribute)
							throws IOException {
						return null;
					}

					public ScriptableDelegate getScriptableObject() {
						return new ScriptableDelegate() {
							public String getName() {
								return null;
							}
						};
					}

					public boolean supportsScript(String language) {
						return false;
					}
				});
	}

	public void setRootNode(Node rootNode) {
		// A second, different root node throws IllegalStateException, so each document needs a new
		// instance; passing the same node again is allowed.
		if (_rootNode != null && rootNode != _rootNode)
			throw new IllegalStateException(
					"The root node has already been defined as " + _rootNode
							+ " and cannot be redefined as " + rootNode);
		_rootNode = rootNode;
	}

	public Node getRootNode() {
		return _rootNode;
	}

}
