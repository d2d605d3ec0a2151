/*
 * main asks the Spring context built from spring.xml for this bean and calls open. The bean's
 * collaborators arrive by field injection. open runs create, then loads the save file into the
 * shared Data bean if the file exists and pushes the data into every view, and finally runs the
 * SWT event loop until the shell is gone. create builds the widgets and then wires them: the city
 * and battle log tables are given the canvas, and the canvas is given the map image, city table
 * and sector tab. A tree selection reaches the sector tab. The window also serves as the command
 * processor's status reporter, writing to the bottom label.
 */
package com.evtevel.stratdom.ui;

import com.evtevel.stratdom.control.BattleLogTableControl;
import com.evtevel.stratdom.control.CityTableControl;
import com.evtevel.stratdom.control.LabelControl;
import com.evtevel.stratdom.control.MapCanvasControl;
import com.evtevel.stratdom.control.ProgressBarControl;
import com.evtevel.stratdom.control.UnitListTreeControl;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Unit;
import com.evtevel.stratdom.site.CommandProcessor;
import com.evtevel.stratdom.site.DataDownloader;
import com.evtevel.stratdom.site.StatusReporter;
import com.evtevel.stratdom.util.DataPersister;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;

/**
 * The program's one window: the map beside tabs for units, cities, battle log and sector, with a
 * progress bar and the status line below. It shows the save file's data on start and saves on
 * close.
 */
@Component
public class MainWindow implements StatusReporter {

	/**
	 * A relative name, so the file is read and written in the process's working directory.
	 */
	public static final String SAVE_FILE = "stratdom.xml";

	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * The same Data bean that DataPersister fills and the controls show. All injected fields stay
	 * null on an instance made with new, so only the Spring bean can be opened.
	 */
	@Autowired
	private Data db;
	@Autowired
	private DataPersister dataPersister;
	@Autowired
	private DataDownloader dataDownloader;
	@Autowired
	private CommandProcessor commandProcessor;
	@Autowired
	private UpdateDataWindow updateDataWindow;
	@Autowired
	private MapImageManager mapImageManager;

	/**
	 * The widget fields below are set by create and stay null until it runs; the getters return
	 * them as they are.
	 */
	private Shell shell;
	private LabelControl labelControl;
	private ProgressBarControl progressBarControl;
	private UnitListTreeControl treeControl;
	private CityTableControl cityTableControl;
	private BattleLogTableControl battleLogTableControl;
	private MapCanvasControl canvasControl;
	private SectorTabControl sectorTabControl;

	public static void main(String[] args) {
		// open blocks until the window is closed and the display disposed, so main returns only
		// then.
		new ClassPathXmlApplicationContext("spring.xml").getBean(MainWindow.class).open();
	}

	public void open() {
		// The controls must exist before showData or reportError touch them.
		create();
		if (new File(SAVE_FILE).exists()) {
			try {
				// load sets the data's loaded flag only after reading and decrypting succeed, and
				// that flag is what lets save write the file again on close.
				dataPersister.load(SAVE_FILE);
				showData();
			} catch (Exception e) {
				// A bad file is reported in the status line, and the window still opens with its
				// views unfilled.
				reportError("Cannot read " + SAVE_FILE + ": " + e.getMessage());
			}
		}
		shell.open();
		Display display = shell.getDisplay();
		// readAndDispatch returns false when no event is waiting, and sleep then idles until one
		// arrives. The loop ends once the Close listener has run and the shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// After this, SectorTabControl.setSector and UpdateDataWindow.done see a disposed display
		// and return, so background threads that finish late do nothing.
		display.dispose();
	}

	/**
	 * Builds the window and its controls without opening it.
	 */
	public void create() {
		// getDefault creates the display on first use, which makes the calling thread the UI
		// thread that every asyncExec later runs on.
		shell = new Shell(Display.getDefault());
		shell.setText("StratDom");
		// One column: the sash, the progress bar and the status label stack top to bottom in the
		// order they are created; the menu bar is not a grid child.
		shell.setLayout(new GridLayout(1, false));
		createMenu();
		shell.setSize(1100, 700);
		SashForm sashForm = new SashForm(shell, SWT.HORIZONTAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// First child of the sash, so the map sits to the left of the tabs.
		canvasControl = new MapCanvasControl(new Canvas(sashForm, SWT.BORDER | SWT.DOUBLE_BUFFERED));
		TabFolder tabFolder = new TabFolder(sashForm, SWT.NONE);
		// Tabs appear in the order of the addTab calls: Units, Cities, Battle log, Sector. Tests
		// find widgets by creation order, so table 0 is the cities, table 1 the battle log, and
		// label 0 the sector tab's label, ahead of the status label.
		final Tree tree = new Tree(tabFolder, SWT.SINGLE);
		addTab(tabFolder, "Units", tree);
		treeControl = new UnitListTreeControl(tree);
		cityTableControl = new CityTableControl(newTable(tabFolder, "Cities", "Time remaining",
				"Building", "Next", "X", "Y"));
		battleLogTableControl = new BattleLogTableControl(newTable(tabFolder, "Battle log", "Date",
				"Opponent", "Event", "Unit", "X", "Y"));
		Composite sector = new Composite(tabFolder, SWT.NONE);
		addTab(tabFolder, "Sector", sector);
		sectorTabControl = new SectorTabControl(sector, db, dataDownloader, canvasControl);
		ProgressBar progressBar = new ProgressBar(shell, SWT.HORIZONTAL);
		progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		progressBarControl = new ProgressBarControl(progressBar);
		Label status = new Label(shell, SWT.NONE);
		// A blank line gives the status line its height, which setText alone does not lay out.
		status.setText(" ");
		status.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		labelControl = new LabelControl(status);

		// Wiring waits until every control exists, because the canvas, built first, is given the
		// city table and sector tab that are built after it.
		cityTableControl.setTableListeners(canvasControl);
		battleLogTableControl.setTableListeners(canvasControl);
		canvasControl.setCanvasListeners(mapImageManager, cityTableControl, sectorTabControl);
		// A unit selected in the tree is read again and shown in the sector tab.
		tree.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Events with no item, and rows that carry no Unit as data, are ignored.
				if (event.item != null && event.item.getData() instanceof Unit) {
					// With both flags true, a new thread downloads the unit's page, then moves the
					// map to the unit and fills the sector tab.
					sectorTabControl.setSector((Unit) event.item.getData(), true, true);
				}
			}
		});
		shell.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event event) {
				// Runs before the shell is disposed; a failed save is only logged, so the window
				// still closes.
				save();
			}
		});
		// From here on, the command processor's reports go to the status label, which must already
		// exist.
		commandProcessor.setStatusReporter(this);
	}

	private void createMenu() {
		Menu bar = new Menu(shell, SWT.BAR);
		shell.setMenuBar(bar);
		MenuItem data = new MenuItem(bar, SWT.CASCADE);
		// The ampersand marks the letter that opens the menu from the keyboard.
		data.setText("&Data");
		Menu menu = new Menu(shell, SWT.DROP_DOWN);
		data.setMenu(menu);
		addMenuItem(menu, "&Update data...", new Runnable() {
			public void run() {
				// Modal over this shell; it starts the main download and is closed by its own
				// done.
				updateDataWindow.open(shell);
			}
		});
		addMenuItem(menu, "&Battle log", new Runnable() {
			public void run() {
				dataDownloader.downloadBattleLog();
			}
		});
		addMenuItem(menu, "&Cities", new Runnable() {
			public void run() {
				dataDownloader.downloadCities();
			}
		});
		addMenuItem(menu, "U&nits", new Runnable() {
			public void run() {
				dataDownloader.downloadUnits();
			}
		});
	}

	/**
	 * Each job runs on the UI thread, inside the selection event.
	 */
	private void addMenuItem(Menu menu, String text, final Runnable job) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(text);
		item.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				job.run();
			}
		});
	}

	private Table newTable(TabFolder tabFolder, String name, String... columns) {
		Table table = new Table(tabFolder, SWT.SINGLE | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		for (String column : columns) {
			TableColumn tableColumn = new TableColumn(table, SWT.NONE);
			tableColumn.setText(column);
			// Headers longer than one letter get 110 pixels and one-letter ones get 40, so "Date"
			// gets 110 and "X" and "Y" get 40.
			tableColumn.setWidth(column.length() > 1 ? 110 : 40);
		}
		addTab(tabFolder, name, table);
		return table;
	}

	private void addTab(TabFolder tabFolder, String name, Control control) {
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(name);
		tabItem.setControl(control);
	}

	private void showData() {
		treeControl.setData(db);
		cityTableControl.setData(db);
		battleLogTableControl.setData(db);
		// The map picture is rebuilt from the loaded world before the canvas is asked to repaint.
		mapImageManager.buildImage();
		canvasControl.redraw();
	}

	/**
	 * Saves only data that was read or downloaded, so an unused start leaves the file alone.
	 */
	private void save() {
		if (!db.isLoaded()) {
			return;
		}
		try {
			dataPersister.save(SAVE_FILE);
		} catch (Exception e) {
			logger.error("Cannot save " + SAVE_FILE, e);
		}
	}

	@Override
	public void reportMessage(String message) {
		labelControl.setMessage(message);
	}

	@Override
	public void reportError(String message) {
		labelControl.setError(message);
	}

	public ProgressBarControl getProgressBarControl() {
		return progressBarControl;
	}

	public UnitListTreeControl getTreeControl() {
		return treeControl;
	}

	public CityTableControl getCityTableControl() {
		return cityTableControl;
	}

	public BattleLogTableControl getBattleLogTableControl() {
		return battleLogTableControl;
	}

	public MapCanvasControl getCanvasControl() {
		return canvasControl;
	}

	public SectorTabControl getSectorTabControl() {
		return sectorTabControl;
	}
}
