/*
 * Handles the line in which an opponent's unit destroyed one of yours. It reuses the parent's
 * fields with its own pattern, a red color and the event word "destroyed".
 */
package com.evtevel.stratdom.model.battlelog;

import com.evtevel.stratdom.model.Unit;

import java.util.regex.Matcher;

import org.eclipse.swt.SWT;
import org.simpleframework.xml.Root;

@Root
public class BadDestroyedBattleLogEntry extends AttackedBattleLogEntry {

	public BadDestroyedBattleLogEntry(String dateString, String message) {
		super(dateString, message);
	}

	protected BadDestroyedBattleLogEntry() {
		super();
	}

	@Override
	protected void parse() {
		Matcher matcher = match(message, "(\\w+)'s (\\w+) destroyed your (\\w+) at \\((\\d+),(\\d+)\\)\\.",
				"captured battleLog");
		opponent = matcher.group(1);
		attackingUnitType = Unit.Type.valueOf(matcher.group(2).toUpperCase());
		defendingUnitType = Unit.Type.valueOf(matcher.group(3).toUpperCase());
		x = Integer.valueOf(matcher.group(4));
		y = Integer.valueOf(matcher.group(5));
	}

	@Override
	public int getColor() {
		return SWT.COLOR_RED;
	}

	@Override
	public String getEvent() {
		return "destroyed";
	}

	@Override
	public String getDefendingUnit() {
		// Returns the enum name unchanged, e.g. "TANK", while the inherited getAttackingUnit
		// lowercases it, e.g. "tank".
		return defendingUnitType.toString();
	}
}
