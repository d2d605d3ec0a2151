package com.evtevel.stratdom.ui;

import com.evtevel.stratdom.control.MapCanvasControl;
import com.evtevel.stratdom.model.City;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Unit;
import com.evtevel.stratdom.site.DataDownloader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;

/**
 * The sector tab: one sector's place, kind and city, and the units standing there.
 */
public class SectorTabControl {

	private final Data db;
	private final DataDownloader dataDownloader;
	private final MapCanvasControl canvasControl;

	private final Label label;
	private final List units;

	/**
	 * Lays out the label, the unit list and the refresh button, one above the other, in parent.
	 */
	public SectorTabControl(Composite parent, Data db, final DataDownloader dataDownloader,
			final MapCanvasControl canvasControl) {
		this.db = db;
		this.dataDownloader = dataDownloader;
		this.canvasControl = canvasControl;
		parent.setLayout(new GridLayout(1, false));
		label = new Label(parent, SWT.WRAP);
		label.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		units = new List(parent, SWT.BORDER | SWT.V_SCROLL);
		units.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Button refresh = new Button(parent, SWT.PUSH);
		refresh.setText("Refresh units");
		// Reads again every unit in the map's active sector.
		refresh.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				SectorCoords coords = canvasControl.getActiveLocation();
				// Null when the map has no active sector; in that case the button does nothing.
				if (coords != null) {
					// Stored data shows at once, before the download runs.
					setSector(coords);
					dataDownloader.downloadSectorUnits(coords);
				}
			}
		});
	}

	/**
	 * Shows the unit's sector; moveMap makes it the map's active sector, and download reads the
	 * unit's own page first, off the UI thread.
	 */
	public void setSector(final Unit unit, final boolean moveMap, boolean download) {
		if (download) {
			// The download blocks, so it runs on its own thread. The repeated call passes download
			// false, so it does not start another thread.
			new Thread() {
				@Override
				public void run() {
					dataDownloader.downloadUnitSelectedPage(unit);
					setSector(unit, moveMap, false);
				}
			}.start();
			return;
		}
		if (moveMap) {
			canvasControl.setActiveLocation(unit.getCoords(), true);
		}
		setSector(unit.getCoords());
	}

	/**
	 * Rebuilds the tab on the UI thread via asyncExec, so it may be called from any thread.
	 */
	public void setSector(final SectorCoords coords) {
		final Display display = Display.getDefault();
		// Once the window has closed, the display is disposed and a late call is dropped.
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				// The window can close between posting this work and running it.
				if (label.isDisposed()) {
					return;
				}
				// Null when the sector has no city, and then the city line is left out.
				City city = db.getCityList().get(coords);
				label.setText("Sector " + coords + ": " + db.getWorld().getSector(coords).getType()
						+ (city == null ? "" : "\nCity building " + city.getBuildingString() + " ("
								+ city.getTimeRemaining() + "), next " + city.getNextString()));
				units.removeAll();
				for (Unit unit : db.getUnitList().unitsAt(coords)) {
					units.add(unit.toString());
				}
				// The city line can change the label's height, so the tab is laid out again.
				label.getParent().layout();
			}

		});
	}
}
