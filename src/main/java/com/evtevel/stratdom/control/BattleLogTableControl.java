/*
 * Fills an SWT table with one row per battle log entry and, once listeners are set, moves the map
 * canvas to the coordinates of the selected row. setData may be called from any thread because the
 * table rebuild is queued onto the default display's UI thread. Each row keeps its entry as item
 * data, which the selection listener later reads back.
 */
package com.evtevel.stratdom.control;

import com.evtevel.stratdom.model.BattleLogList;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.battlelog.BattleLogEntry;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class BattleLogTableControl implements StratDomControl {
	
	private final Table table;

	public BattleLogTableControl(Table table) {
		this.table = table;
	}
	
	
	public void setData(Data db) {
		final BattleLogList battleLogList = db.getBattleLogList();
		final Display display = Display.getDefault();
		// A disposed display cannot accept queued work, so the update is dropped.
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				// The widget may be disposed between queuing and running, for example when the
				// window closes.
				if (table.isDisposed()) {
					return;
				}
				table.removeAll();
				for (int i = 0; i < battleLogList.size(); i++) {
					BattleLogEntry entry = battleLogList.get(i);
					TableItem item = new TableItem(table, SWT.NONE);
					// Column order is date, opponent and attacking unit joined by a space, event,
					// defending unit, x, y.
					item.setText(new String[] { entry.getDateString(),
							entry.getOpponent() + " " + entry.getAttackingUnit(),
							entry.getEvent(),
							entry.getDefendingUnit(),
							"" + entry.getX(),
							"" + entry.getY() });
					item.setData(entry);
					// The entry's color value is used as an SWT system color constant.
					item.setForeground(display.getSystemColor(entry.getColor()));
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
				TableItem item = (TableItem)event.item;
				if (item == null) {
					return;
				}
				// Relies on setData having stored a BattleLogEntry on every item.
				BattleLogEntry battleLogEntry = (BattleLogEntry) item.getData();
				canvasControl.setActiveLocation(battleLogEntry.getCoords(), true);				
			}
		});
	}
}
