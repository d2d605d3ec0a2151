/*
 * Shows the city list in an SWT table and links it both ways with the map canvas. Selecting a row
 * moves the canvas to that city, and select() highlights the row whose city sits at given sector
 * coordinates. Rows are rebuilt asynchronously on the UI thread, and each keeps its City as item
 * data for both the listener and select().
 */
package com.evtevel.stratdom.control;

import com.evtevel.stratdom.model.City;
import com.evtevel.stratdom.model.CityList;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.ui.SectorCoords;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class CityTableControl implements StratDomControl {

	private final Table table;

	public CityTableControl(Table table) {
		this.table = table;
	}

	public void setData(Data db) {
		final CityList cityList = db.getCityList();
		final Display display = Display.getDefault();
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				// The table may have been disposed after the rebuild was queued.
				if (table.isDisposed()) {
					return;
				}
				table.removeAll();
				for (int i = 0; i < cityList.size(); i++) {
					City city = cityList.get(i);
					TableItem item = new TableItem(table, SWT.NONE);
					// Columns are time remaining, building, next, x and y.
					item.setText(new String[] { city.getTimeRemaining(),
							city.getBuildingString(), city.getNextString(),
							"" + city.getX(), "" + city.getY() });
					item.setData(city);
				}
				table.redraw();
			}

		});
	}

	public void setTableListeners(final MapCanvasControl canvasControl) {
		// Add listener
		table.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// determine selected item
				TableItem item = (TableItem) event.item;
				if (item == null) {
					return;
				}
				City city = (City) item.getData();
				canvasControl.setActiveLocation(city.getCoords(), true);
			}
		});
	}

	/**
	 * Touches the table directly, so it must run on the UI thread. Every matching item is selected
	 * in turn, so with duplicate coordinates the last match wins. No match leaves the selection
	 * unchanged.
	 */
	public void select(SectorCoords sectorCoords) {
		for (TableItem item : table.getItems()) {
			City city = (City) item.getData();
			if (city.getCoords().equals(sectorCoords)) {
				table.setSelection(item);
			}
		}
	}

}
