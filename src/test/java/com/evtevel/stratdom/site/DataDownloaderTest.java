/*
 * Starts the StandInSite program as a separate Java process once per class, then builds the main
 * window once and logs in once. shell and loggedIn are static because JUnit makes a new instance
 * for each test. Each test runs a download job, lets the display dispatch the UI updates the job
 * queued, and then checks both Data and the widgets, which find locates by type in creation order
 * under the main shell. Tests may run in any order; refusedLogin clears loggedIn so that the next
 * test logs in again.
 */
package com.evtevel.stratdom.site;

import com.evtevel.stratdom.model.Sector;
import com.evtevel.stratdom.parser.StratDomTest;
import com.evtevel.stratdom.site.parser.MapParser;
import com.evtevel.stratdom.ui.MainWindow;
import com.evtevel.stratdom.ui.SectorCoords;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Runs the download jobs against the stand-in site, which each test class run starts on a free
 * port, and reads what the main window's controls then show.
 */
public class DataDownloaderTest extends StratDomTest {

	/**
	 * The password the site process is started with; download passes either this one or a wrong
	 * one.
	 */
	private static final String SITE_PASSWORD = "secret";

	private static Process site;
	private static Composite shell;
	private static boolean loggedIn = false;

	@Autowired
	private MainWindow mainWindow;
	@Autowired
	private DataDownloader dataDownloader;

	@BeforeClass
	public static void startSite() throws Exception {
		// Port 0 lets the system pick a free port, which is released again so the site can bind
		// it.
		ServerSocket socket = new ServerSocket(0);
		String port = "" + socket.getLocalPort();
		socket.close();
		// Launches the site's single source file with this JVM's java, relative to the working
		// directory, passing port, user and password as its three arguments. stderr is merged so
		// that one reader sees all output.
		site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StandInSite.java",
				port, USERNAME, SITE_PASSWORD).redirectErrorStream(true).start();
		// The site prints its address once it listens.
		new BufferedReader(new InputStreamReader(site.getInputStream())).readLine();
		// Sets the site address under stratsite.url for the rest of the run.
		System.setProperty("stratsite.url", "http://localhost:" + port + "/");
	}

	@AfterClass
	public static void stopSite() {
		site.destroy();
	}

	@Before
	public void logIn() {
		if (shell == null) {
			mainWindow.create();
			// create makes the display's first shell, the main window, which is the root that find
			// searches under.
			shell = Display.getDefault().getShells()[0];
		}
		if (!loggedIn) {
			download(SITE_PASSWORD);
			loggedIn = true;
		}
	}

	/**
	 * Runs the foreground main download, then dispatches the UI updates it queued.
	 */
	private void download(String password) {
		db.setUsername(USERNAME);
		db.setPassword(password);
		db.setSelectedGameId(1);
		dataDownloader.downloadMainDataForeground();
		dispatch();
	}

	@Test
	public void updateData() {
		download(SITE_PASSWORD);
		Assert.assertEquals("v1.6.3", db.getServerVersion());
		// Label 0 is the sector tab's and label 1 is the status line, which a successful login
		// leaves empty.
		Assert.assertEquals("", find(Label.class).get(1).getText());
		Assert.assertEquals(MapParser.mapScans() + 3, find(ProgressBar.class).get(0).getMaximum());
		Tree tree = find(Tree.class).get(0);
		Assert.assertEquals("Air Navy TANK", tree.getItem(0).getText() + " " + tree.getItem(1).getText()
				+ " " + tree.getItem(2).getText());
		// The site defines nine units.
		Assert.assertEquals(9, db.getUnitList().size());
		Assert.assertEquals(3, find(Table.class).get(0).getItemCount());
		// The site's map marks (39,39) as land: (39/10 + 39/10) % 2 = (3 + 3) % 2 = 0, which gives
		// '+'.
		Assert.assertEquals(Sector.Type.LAND, db.getWorld().getSector(new SectorCoords(39, 39)).getType());
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		for (int i = 0; i < db.getBattleLogList().size(); i++) {
			kinds.add(db.getBattleLogList().get(i).getClass());
		}
		// The four log lines each map to a different entry class.
		Assert.assertEquals(4, kinds.size());
		Assert.assertEquals(4, find(Table.class).get(1).getItemCount());
	}

	@Test
	public void refusedLogin() throws Exception {
		loggedIn = false;
		// As for a new user: no server version was read before.
		db.setServerVersion(null);
		download("wrong");
		// The downloader leaves the page it could not parse in this file; here that page is the
		// site's login error.
		Assert.assertTrue(FileUtils.readFileToString(new File("failed_to_parse.html"), "UTF-8")
				.contains("Wrong username or password"));
		Assert.assertEquals(Display.getDefault().getSystemColor(SWT.COLOR_RED),
				find(Label.class).get(1).getForeground());
	}

	@Test
	public void battleLog() {
		// Cleared so that the count shows only what this download read.
		db.getBattleLogList().clear();
		runJob(() -> dataDownloader.downloadBattleLog());
		Assert.assertEquals(4, db.getBattleLogList().size());
	}

	@Test
	public void cities() {
		runJob(() -> dataDownloader.downloadCities());
		// The city page's "2 turns remaining" is kept as "2 turns".
		Assert.assertEquals("2 turns", db.getCityList().get(3, 4).getTimeRemaining());
		// Column 2 is Next; the first row is city (3,4), which builds a FIGHTER next.
		Assert.assertEquals("FIGHTER", find(Table.class).get(0).getItem(0).getText(2));
	}

	@Test
	public void units() {
		runJob(() -> dataDownloader.downloadUnits());
		TreeItem fighters = null;
		// The tree adds the types in no fixed order.
		for (TreeItem type : find(Tree.class).get(0).getItem(0).getItems()) {
			fighters = type.getText().equals("FIGHTER") ? type : fighters;
		}
		Assert.assertEquals("Repairing", fighters.getItem(0).getText());
		// Unit 3 at (38,38) has fuel 3, and the nearest own city, (25,25), is 13 sectors off, so
		// the unit lands under Stranded.
		Assert.assertEquals("Stranded", fighters.getItem(1).getText());
		Assert.assertSame(db.getUnitList().get(3), fighters.getItem(1).getItem(0).getData());
	}

	@Test
	public void sectorUnits() {
		// The site places units 8 and 9 both at (7,18).
		runJob(() -> dataDownloader.downloadSectorUnits(new SectorCoords(7, 18)));
		Assert.assertTrue(db.getUnitList().get(8).isLoaded() && db.getUnitList().get(9).isLoaded());
		Assert.assertEquals(2, find(org.eclipse.swt.widgets.List.class).get(0).getItemCount());
	}

	@Test
	public void navigation() {
		Event click = new Event();
		// 12 pixels per sector plus 6 hits the middle of sector (12,15), the site's second own
		// city, so city row 1 is selected.
		click.x = 12 * 12 + 6;
		click.y = 15 * 12 + 6;
		find(Canvas.class).get(0).notifyListeners(SWT.MouseDown, click);
		dispatch();
		Assert.assertEquals(1, find(Table.class).get(0).getSelectionIndex());
		Assert.assertTrue(find(Label.class).get(0).getText().startsWith("Sector (12,15): CITY"));

		Table battleLog = find(Table.class).get(1);
		Event select = new Event();
		// Row 2 is the capture at (5,25); selecting it moves the map's active sector there.
		select.item = battleLog.getItem(2);
		battleLog.notifyListeners(SWT.Selection, select);
		dispatch();
		Assert.assertEquals(new SectorCoords(5, 25), mainWindow.getCanvasControl().getActiveLocation());
	}

	/**
	 * Runs a job that starts its own thread and waits for that thread, keeping the UI going.
	 */
	private void runJob(Runnable job) {
		// Threads alive before the job are ignored. Any thread that appears after the job starts
		// is waited for, while events keep being dispatched so its asyncExec updates can run.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		job.run();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			while (!before.contains(thread) && thread.isAlive()) {
				dispatch();
			}
		}
		// Runs updates queued just before the last thread ended.
		dispatch();
	}

	private void dispatch() {
		// Empties the event queue without sleeping and returns once nothing is pending.
		while (Display.getDefault().readAndDispatch()) {
		}
	}

	private <T extends Control> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		find(shell, type, found);
		return found;
	}

	private <T extends Control> void find(Composite parent, Class<T> type, List<T> found) {
		// Walks depth first over children in creation order, so list indexes match the order in
		// which create builds the widgets.
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				find((Composite) child, type, found);
			}
		}
	}
}
