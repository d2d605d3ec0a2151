package com.evtevel.stratdom.model;

import com.evtevel.stratdom.ui.SectorCoords;

/**
 * One square of the world map as last scanned.
 */
public class Sector {

	/**
	 * Each kind has the character that stands for it on a map page and in the save file.
	 */
	public enum Type {
		/**
		 * Saved rows store these symbols, so each one must stay distinct and unchanged. An old
		 * save holding a symbol that no longer exists fails in getSector.
		 */
		UNKNOWN('?'), WATER('.'), LAND('+'), CITY('O'), ENEMY_CITY('X');

		private final char symbol;

		private Type(char symbol) {
			this.symbol = symbol;
		}

		public char getSymbol() {
			return symbol;
		}

		/**
		 * A symbol not in the table throws rather than becoming UNKNOWN. This means an unexpected
		 * character on a map page stops the parse.
		 */
		public static Type valueOf(char symbol) {
			for (Type type : values()) {
				if (type.symbol == symbol) {
					return type;
				}
			}
			throw new IllegalArgumentException("Unknown sector '" + symbol + "'");
		}
	}

	private final SectorCoords coords;
	private final Type type;

	public Sector(SectorCoords coords, Type type) {
		this.coords = coords;
		this.type = type;
	}

	public SectorCoords getCoords() {
		return coords;
	}

	public Type getType() {
		return type;
	}

	/**
	 * Air units refuel only in the player's own cities.
	 */
	public boolean canRefuel() {
		// Enemy cities and unknown sectors never count.
		return type == Type.CITY;
	}
}
