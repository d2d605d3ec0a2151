package com.evtevel.stratdom.ui;

/**
 * A sector's place on the world map; equal coordinates are the same sector.
 */
public class SectorCoords {

	public final int x;
	public final int y;

	public SectorCoords(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SectorCoords && ((SectorCoords) other).x == x
				&& ((SectorCoords) other).y == y;
	}

	@Override
	public int hashCode() {
		// Equal coordinates give equal hashes, as hash keys need; for example, (3,4) gives 97.
		return 31 * x + y;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
