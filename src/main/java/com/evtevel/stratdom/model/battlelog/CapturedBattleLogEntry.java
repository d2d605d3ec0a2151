/*
 * Handles the line saying an opponent captured your city. parse reads the opponent and
 * coordinates; the attacker is reported as a lowercase tank, the target as "CITY", shown in red.
 */
package com.evtevel.stratdom.model.battlelog;

import com.evtevel.stratdom.model.Unit;

import java.util.regex.Matcher;

import org.eclipse.swt.SWT;
import org.simpleframework.xml.Root;

@Root
public class CapturedBattleLogEntry extends BattleLogEntry {

	public CapturedBattleLogEntry(String dateString, String message) {
		super(dateString, message);
	}

	protected CapturedBattleLogEntry() {
		super();
	}

	@Override
	protected void parse() {
		// Example: "Red captured your city at (5,7)." gives opponent Red, x=5 and y=7.
		Matcher matcher = match(message, "(\\w+) captured your city at \\((\\d+),(\\d+)\\)\\.", "captured battleLog");
		opponent = matcher.group(1);
		x = Integer.valueOf(matcher.group(2));
		y = Integer.valueOf(matcher.group(3));
	}

	@Override
	public int getColor() {
		return SWT.COLOR_RED;
	}

	@Override
	public String getEvent() {
		return "captured";
	}

	@Override
	public String getAttackingUnit() {
		return Unit.Type.TANK.toString().toLowerCase();
	}

	@Override
	public String getDefendingUnit() {
		return "CITY";
	}
}
