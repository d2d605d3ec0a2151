/*
 * Base for one parsed battle-log line. The two-argument constructor trims the date and message,
 * then calls the subclass's parse, which fills opponent, x, y and any extra fields from the
 * message. Every field is a Simple XML attribute, and the no-argument constructor leaves them for
 * deserialization to fill without parsing.
 */
package com.evtevel.stratdom.model.battlelog;

import com.evtevel.stratdom.site.parser.XMLParser;
import com.evtevel.stratdom.ui.SectorCoords;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public abstract class BattleLogEntry extends XMLParser {

	@Attribute
	protected String dateString;

	@Attribute
	protected String message;
	@Attribute
	protected String opponent;
	@Attribute
	protected int x;
	@Attribute
	protected int y;

	public BattleLogEntry(String dateString, String message) {
		super();
		this.dateString = dateString.trim();
		this.message = message.trim();
		// parse runs before the subclass constructor body and field initializers, so any field it
		// sets must have no initializer in the subclass, or Java would overwrite the parsed value
		// afterwards.
		parse();
	}

	protected BattleLogEntry() {
		super();
	}

	protected abstract void parse();

	public abstract int getColor();

	public abstract String getEvent();

	public abstract String getAttackingUnit();

	public abstract String getDefendingUnit();

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOpponent() {
		return opponent;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public void setOpponent(String opponent) {
		this.opponent = opponent;
	}

	/**
	 * Builds a new SectorCoords from x and y on each call.
	 */
	public SectorCoords getCoords() {
		return new SectorCoords(x, y);
	}
}
