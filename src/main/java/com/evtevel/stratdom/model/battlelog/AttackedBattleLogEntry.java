/*
 * Models a battle-log line in which an opponent's unit attacked one of yours. The inherited
 * constructor trims the text and calls parse, which fills the opponent, both unit types and the
 * coordinates from the message. The two unit types are stored as XML attributes beside the
 * inherited ones. The getters report the event word, a dark red SWT color and lowercase unit
 * names.
 */
package com.evtevel.stratdom.model.battlelog;

import com.evtevel.stratdom.model.Unit;

import java.util.regex.Matcher;

import org.eclipse.swt.SWT;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class AttackedBattleLogEntry extends BattleLogEntry {

	@Attribute
	protected Unit.Type attackingUnitType;
	@Attribute
	protected Unit.Type defendingUnitType;

	public AttackedBattleLogEntry(String dateString, String message) {
		super(dateString, message);
	}

	/**
	 * Skips parse, so when Simple XML rebuilds an entry through this constructor every field comes
	 * from the stored attributes.
	 */
	protected AttackedBattleLogEntry() {
		super();
	}

	@Override
	public int getColor() {
		return SWT.COLOR_DARK_RED;
	}

	@Override
	protected void parse() {
		// Example: "Red's tank attacked your tank at (12,34)." gives opponent Red, both types
		// TANK, x=12 and y=34. Each \w+ group takes a single word, and valueOf needs the
		// uppercased word to be a Unit.Type name.
		Matcher matcher = match(message, "(\\w+)'s (\\w+) attacked your (\\w+) at \\((\\d+),(\\d+)\\)\\.",
				"attacked battleLog");
		opponent = matcher.group(1);
		attackingUnitType = Unit.Type.valueOf(matcher.group(2).toUpperCase());
		defendingUnitType = Unit.Type.valueOf(matcher.group(3).toUpperCase());
		x = Integer.valueOf(matcher.group(4));
		y = Integer.valueOf(matcher.group(5));
	}

	public Unit.Type getAttackingUnitType() {
		return attackingUnitType;
	}

	public void setAttackingUnitType(Unit.Type attackingUnitType) {
		this.attackingUnitType = attackingUnitType;
	}

	public Unit.Type getDefendingUnitType() {
		return defendingUnitType;
	}

	public void setDefendingUnitType(Unit.Type defendingUnitType) {
		this.defendingUnitType = defendingUnitType;
	}

	@Override
	public String getEvent() {
		return "attacked";
	}

	@Override
	public String getAttackingUnit() {
		return attackingUnitType.toString().toLowerCase();
	}

	@Override
	public String getDefendingUnit() {
		return defendingUnitType.toString().toLowerCase();
	}

}
