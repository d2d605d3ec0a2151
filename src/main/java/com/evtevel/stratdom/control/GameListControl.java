/*
 * Fills a combo box with the ids of the known games on the UI thread and reads back the chosen
 * text.
 */
package com.evtevel.stratdom.control;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Game;
import com.evtevel.stratdom.model.GameList;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;

public class GameListControl implements StratDomControl {
	
	private final Combo combo;

	public GameListControl(Combo combo) {
		this.combo = combo;
	}
	
	public void setData(Data db) {
		final GameList gameList = db.getGameList();
		final Display display = Display.getDefault();
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				if (combo.isDisposed()) {
					return;
				}
				// A null list leaves the current entries untouched. The order follows GameList's
				// hash map, so ids are not necessarily sorted.
				if (gameList != null) {
					combo.removeAll();
				    for (Game game : gameList) {
				  		combo.add(game.getId() + "");
				    }
				}
				// With exactly one game it is preselected, so getText returns its id without any
				// user action.
				if (gameList != null && gameList.size() == 1) {
					combo.select(0);
				}
				combo.redraw();
			}
			
		});
	}

	/**
	 * The returned text can be passed to GameList.get(String) to find the game.
	 */
	public String getText() {
		return combo.getText();
	}


}
