/*
 * Handles the line in which your unit destroyed an opponent's unit, shown in blue with the event
 * "destroyed by".
 */
package com.evtevel.stratdom.model.battlelog;

import com.evtevel.stratdom.model.Unit;

import java.util.regex.Matcher;

import org.eclipse.swt.SWT;
import org.simpleframework.xml.Root;

@Root
public class GoodDestroyedBattleLogEntry extends AttackedBattleLogEntry {

	public GoodDestroyedBattleLogEntry(String dateString, String message) {
		super(dateString, message);
	}

	protected GoodDestroyedBattleLogEntry() {
		super();
	}

	@Override
	protected void parse() {
		Matcher matcher = match(message, "Your (\\w+) destroyed (\\w+)'s (\\w+) at \\((\\d+),(\\d+)\\)\\.",
				"captured battleLog");
		// Your unit goes into defendingUnitType and the opponent's into attackingUnitType. For
		// example, "Your tank destroyed Red's tank at (3,4)." sets opponent Red, x=3 and y=4.
		defendingUnitType = Unit.Type.valueOf(matcher.group(1).toUpperCase());
		opponent = matcher.group(2);
		attackingUnitType = Unit.Type.valueOf(matcher.group(3).toUpperCase());
		x = Integer.valueOf(matcher.group(4));
		y = Integer.valueOf(matcher.group(5));
	}

	@Override
	public int getColor() {
		return SWT.COLOR_BLUE;
	}

	@Override
	public String getEvent() {
		return "destroyed by";
	}
}
