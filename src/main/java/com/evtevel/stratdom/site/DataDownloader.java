/*
 * Drives downloads from the game site. Each step points a shared, injected command at its target
 * and runs it through CommandProcessor with the matching parsers. It then advances the main
 * window's progress bar and refreshes the matching control from Data. downloadMainData runs the
 * whole sequence on a new thread in a fixed order: game page, city list, map scans, then battle
 * log. The other download methods for the battle log, cities, air units or one sector start their
 * own threads and reset the bar at the end.
 */
package com.evtevel.stratdom.site;

import com.evtevel.stratdom.control.BattleLogTableControl;
import com.evtevel.stratdom.control.CityTableControl;
import com.evtevel.stratdom.control.MapCanvasControl;
import com.evtevel.stratdom.control.ProgressBarControl;
import com.evtevel.stratdom.control.UnitListTreeControl;
import com.evtevel.stratdom.model.City;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Unit;
import com.evtevel.stratdom.site.command.GetBattleLogPageCommand;
import com.evtevel.stratdom.site.command.GetCityListPageCommand;
import com.evtevel.stratdom.site.command.GetCityPageCommand;
import com.evtevel.stratdom.site.command.GetGamePageCommand;
import com.evtevel.stratdom.site.command.GetMapPageCommand;
import com.evtevel.stratdom.site.command.GetUnitSelectedPageCommand;
import com.evtevel.stratdom.site.parser.BattleLogPageParser;
import com.evtevel.stratdom.site.parser.CityListPageParser;
import com.evtevel.stratdom.site.parser.CityPageParser;
import com.evtevel.stratdom.site.parser.GamePageParser;
import com.evtevel.stratdom.site.parser.MapPageParser;
import com.evtevel.stratdom.site.parser.MapParser;
import com.evtevel.stratdom.site.parser.UnitPageParser;
import com.evtevel.stratdom.site.parser.UnitSelectedPageParser;
import com.evtevel.stratdom.ui.MainWindow;
import com.evtevel.stratdom.ui.MapImageManager;
import com.evtevel.stratdom.ui.SectorCoords;
import com.evtevel.stratdom.ui.SectorTabControl;
import com.evtevel.stratdom.ui.UpdateDataWindow;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataDownloader {
	@Autowired
	private MapPageParser mapPageParser;
	@Autowired
	private UnitPageParser unitPageParser;
	@Autowired
	private UnitSelectedPageParser unitSelectedPageParser;
	@Autowired
	private BattleLogPageParser battleLogPageParser;
	@Autowired
	private CityListPageParser cityListPageParser;
	@Autowired
	private CityPageParser cityPageParser;
	@Autowired
	private MapImageManager mapImageManager;
	@Autowired
	private UpdateDataWindow updateDataWindow;
	@Autowired
	private MainWindow mainWindow;
	@Autowired
	private StratSite stratSite;
	@Autowired
	private CommandProcessor commandProcessor;
	/**
	 * Each command is one shared instance whose parameters are whatever the last setter call left,
	 * so every step sets them just before processing.
	 */
	@Autowired
	GetGamePageCommand getGamePageCommand;
	@Autowired
	GetCityListPageCommand getCityListPageCommand;
	@Autowired
	GetBattleLogPageCommand getBattleLogPageCommand;
	@Autowired
	GetMapPageCommand getMapPageCommand;
	@Autowired
	GetCityPageCommand getCityPageCommand;
	@Autowired
	GetUnitSelectedPageCommand getUnitSelectedPageCommand;

	@Autowired
	private Data db;

	/**
	 * Returns at once; updateDataWindow.done at the end of the sequence marks completion.
	 */
	public void downloadMainData() {
		Thread longJob = new Thread() {
			@Override
			public void run() {
				downloadMainDataForeground();
			}
		};
		longJob.start();
	}

	public void downloadMainDataForeground() {
		ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();
		UnitListTreeControl treeControl = mainWindow.getTreeControl();

		db.clearGame();
		// One step per map scan, plus one each for the game page, the city list and the battle
		// log, which each increment the bar once.
		progressBarControl.setMaximum(MapParser.mapScans() + 3);
		// Runs first, and the loaded flag is set only after it returns.
		downloadGamePage();
		db.setLoaded(true);
		downloadCityList();
		downloadMap();
		treeControl.fuelAir(db);
		downloadBattleLogForeground();
		if (!"v1.6.3".equals(db.getServerVersion())) {
			commandProcessor.reportError("WARNING: Expected server version "
					+ "v1.6.3" + " got " + db.getServerVersion());
		} else {
			commandProcessor.reportMessage("");
		}
		// Runs even after a failed step, because process catches the exceptions of commands and
		// parsers and reports them instead.
		progressBarControl.reset();
		updateDataWindow.done();
	}

	private void downloadGamePage() {
		ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();
		UnitListTreeControl treeControl = mainWindow.getTreeControl();

		// Credentials and game id are read from db, so they must be set before the download
		// starts.
		final String username = db.getUsername();
		final String password = db.getPassword();
		final int gameId = db.getSelectedGameId();

		final List<Parser> parsers = new ArrayList<Parser>();
		getGamePageCommand.setUsername(username);
		getGamePageCommand.setPassword(password);
		getGamePageCommand.setGameId(gameId);

		// A fresh parser per call, not an injected one, so getMainform below reads the form from
		// this call's parse.
		final GamePageParser gamePageParser = new GamePageParser();

		// Pairs with deleteMarked after the parse: units still marked once the parsers have run
		// are dropped.
		db.getUnitList().markDeleted();

		parsers.add(gamePageParser);
		parsers.add(unitPageParser);

		commandProcessor.process(getGamePageCommand, parsers);

		db.getUnitList().deleteMarked();
		progressBarControl.incrementSelection();
		treeControl.setData(db);
		stratSite.setMainform(gamePageParser.getMainform());
	}

	/**
	 * Clears the battle-log list on the new thread before refetching. The bar gets no maximum
	 * here, only one increment.
	 */
	public void downloadBattleLog() {
		final ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();

		new Thread() {
			@Override
			public void run() {
				db.getBattleLogList().clear();
				downloadBattleLogForeground();
				progressBarControl.reset();
			}
		}.start();
	}

	/**
	 * Shared by the full sequence and downloadBattleLog; it does not clear the list itself.
	 */
	private void downloadBattleLogForeground() {
		BattleLogTableControl battleLogTableControl = mainWindow
				.getBattleLogTableControl();
		ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();

		List<Parser> parsers = new ArrayList<Parser>();
		parsers.add(battleLogPageParser);

		commandProcessor.process(getBattleLogPageCommand, parsers);
		progressBarControl.incrementSelection();
		battleLogTableControl.setData(db);
	}

	private void downloadCityList() {
		CityTableControl cityTableControl = mainWindow.getCityTableControl();
		ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();

		List<Parser> parsers = new ArrayList<Parser>();
		parsers.add(cityListPageParser);

		commandProcessor.process(getCityListPageCommand, parsers);
		progressBarControl.incrementSelection();
		cityTableControl.setData(db);
	}

	public void downloadCities() {
		final CityTableControl cityTableControl = mainWindow
				.getCityTableControl();
		final ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();

		List<Parser> parsers = new ArrayList<Parser>();
		parsers.add(cityPageParser);

		// The thread clears and refetches the city list, so the loop visits the freshly listed
		// cities.
		new Thread() {
			@Override
			public void run() {
				db.getCityList().clear();
				downloadCityList();
				// One step per city; e.g. 12 cities mean 12 city-page requests, each followed by a
				// table refresh.
				progressBarControl.setMaximum(db.getCityList().size());
				for (City city : db.getCityList()) {
					getCityPageCommand.setX(city.getX());
					getCityPageCommand.setY(city.getY());
					commandProcessor.process(getCityPageCommand, parsers);
					cityTableControl.setData(db);
					progressBarControl.incrementSelection();
				}
				// Set after the loop even if some city pages failed, because process reports
				// failures rather than throwing.
				db.setCitiesLoaded(true);
				progressBarControl.reset();
			}
		}.start();
	}

	private void downloadMap() {
		ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();
		MapCanvasControl canvasControl = mainWindow.getCanvasControl();

		List<Parser> parsers = new ArrayList<Parser>();
		parsers.add(mapPageParser);

		// Requests every pair of offsets. With n offset values this makes n times n map pages,
		// e.g. 3 values give 9, each followed by a rebuilt map image and a redraw.
		for (int xoffset : MapParser.offsetValues()) {
			for (int yoffset : MapParser.offsetValues()) {
				getMapPageCommand.setXoffset(xoffset);
				getMapPageCommand.setYoffset(yoffset);

				commandProcessor.process(getMapPageCommand, parsers);
				progressBarControl.incrementSelection();
				mapImageManager.buildImage();
				canvasControl.redraw();
			}
		}
	}

	public void downloadUnits() {
		final ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();
		final UnitListTreeControl treeControl = mainWindow.getTreeControl();

		new Thread() {
			@Override
			public void run() {
				// Only air units are refetched, and the bar's maximum is their count.
				progressBarControl.setMaximum(db.getUnitList().air().size());
				for (Unit unit : db.getUnitList().air()) {
					downloadUnitSelectedPage(unit);
					treeControl.setData(db);
					progressBarControl.incrementSelection();
				}
				progressBarControl.reset();
			}
		}.start();
	}

	/**
	 * Blocks on the calling thread; downloadUnits and downloadSectorUnits call it from their own
	 * threads. Synchronized, as every caller shares the command and its unit id.
	 */
	public synchronized void downloadUnitSelectedPage(Unit unit) {
		List<Parser> parsers = new ArrayList<Parser>();
		parsers.add(unitSelectedPageParser);

		getUnitSelectedPageCommand.setUnitId(unit.getId());
		commandProcessor.process(getUnitSelectedPageCommand, parsers);
	}

	public void downloadSectorUnits(final SectorCoords sectorCoords) {
		final ProgressBarControl progressBarControl = mainWindow
				.getProgressBarControl();
		final SectorTabControl sectorTabControl = mainWindow
				.getSectorTabControl();

		new Thread() {
			@Override
			public void run() {
				List<Unit> units = db.getUnitList().unitsAt(sectorCoords);
				progressBarControl.setMaximum(units.size());
				for (Unit unit : units) {
					downloadUnitSelectedPage(unit);
					// Refreshes the sector tab after each unit rather than once at the end.
					sectorTabControl.setSector(unit, false, false);
					progressBarControl.incrementSelection();
				}
				progressBarControl.reset();
			}
		}.start();

	}

}
