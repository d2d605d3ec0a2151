/*
 * Tests saving and loading Data through DataPersister. Each save parses the HTML file with
 * MockHTMLPage, passes the DOM to UnitPageParser, sets the account fields and writes test_save.xml
 * in the working directory. The load tests then change or reload state and check what the file
 * restores.
 */
package com.evtevel.stratdom.parser;

import com.evtevel.stratdom.model.Game;
import com.evtevel.stratdom.model.Sector;
import com.evtevel.stratdom.site.MockHTMLPage;
import com.evtevel.stratdom.site.parser.UnitPageParser;
import com.evtevel.stratdom.ui.SectorCoords;
import com.evtevel.stratdom.util.DataPersister;

import java.io.File;
import java.net.URL;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.Document;

public class TestPersist extends StratDomTest {

	@Autowired
	DataPersister dataPersister;

	@Autowired
	private UnitPageParser unitPageParser;

	@Test
	public void savePreExistingParsedPage() throws Exception {
		final int gameId = 1;
		final File file = new File(HTML_FILE_TO_PARSE);
		final String fileContents = FileUtils.readFileToString(file);
		MockHTMLPage htmlParser = new MockHTMLPage();
		htmlParser.parse(fileContents, new URL("http://foo/"));
		// The cast assumes the root node is a Document; the unit page parser takes the whole
		// document.
		final Document doc = (Document) htmlParser.getRootNode();
		// Registers game 1 and selects it before parsing, unlike saveNewParsedPage, which selects
		// game 5 without adding it to the list.
		Game game = new Game();
		game.setId(gameId);
		db.getGameList().add(game);
		db.setSelectedGameId(game.getId());
		unitPageParser.parse(doc);
		db.setUsername("un");
		db.setPassword("pw");
		db.setSelectedGameId(gameId);
		db.setLastUpdateTime(new Date());
		db.setServerVersion("test");
		dataPersister.save(TEST_XML);
	}

	@Test
	public void saveNewParsedPage() throws Exception {
		final File file = new File(HTML_FILE_TO_PARSE);
		final String fileContents = FileUtils.readFileToString(file);
		MockHTMLPage htmlParser = new MockHTMLPage();
		htmlParser.parse(fileContents, new URL("http://foo/"));
		final Document doc = (Document) htmlParser.getRootNode();
		db.setSelectedGameId(5);
		unitPageParser.parse(doc);
		db.setUsername("un");
		db.setPassword("pw");
		db.setLastUpdateTime(new Date());
		db.setServerVersion("test");
		db.setRemainingTime("foo");
		dataPersister.save(TEST_XML);
	}

	@Test
	public void loadSamePage() throws Exception {
		// Reads the file that saveNewParsedPage writes, the only test that sets the remaining time.
		// JUnit does not run it first, so it is called here.
		saveNewParsedPage();
		dataPersister.load(TEST_XML);

		Assert.assertEquals("un", db.getUsername());
		Assert.assertEquals("pw", db.getPassword());
		Assert.assertEquals("foo", db.getRemainingTime());
	}

	@Test
	public void loadKeepsTheMap() throws Exception {
		saveNewParsedPage();
		// Sets sector (39,39) to CITY, saves, then changes it to WATER in memory. The assertion
		// passes only if load replaces the in-memory map with the saved one.
		final SectorCoords coords = new SectorCoords(39, 39);
		db.getWorld().setSector(coords, Sector.Type.CITY);
		dataPersister.save(TEST_XML);
		db.getWorld().setSector(coords, Sector.Type.WATER);
		dataPersister.load(TEST_XML);
		Assert.assertEquals(Sector.Type.CITY, db.getWorld().getSector(coords).getType());
	}

}
