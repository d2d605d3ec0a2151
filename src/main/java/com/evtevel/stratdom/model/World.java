package com.evtevel.stratdom.model;

import com.evtevel.stratdom.ui.SectorCoords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The SIZE x SIZE world map, kept as one row of sector symbols per y. A sector never scanned is
 * UNKNOWN.
 */
@Root
public class World {

	/**
	 * Sector coordinates run from 0 to 39 on both axes.
	 */
	public static final int SIZE = 40;

	/**
	 * Starts empty, since loading adds the saved rows to this list; a row missing here is unknown,
	 * and setSector adds rows up to the one it needs.
	 */
	@ElementList(entry = "row")
	private List<String> rows = new ArrayList<String>();

	/**
	 * A stored row is taken as SIZE characters long. Any character in it must be a Sector.Type
	 * symbol, or valueOf throws.
	 */
	public Sector getSector(SectorCoords coords) {
		return new Sector(coords, coords.y < rows.size() ? Sector.Type.valueOf(rows.get(coords.y)
				.charAt(coords.x)) : Sector.Type.UNKNOWN);
	}

	public void setSector(SectorCoords coords, Sector.Type type) {
		// Missing rows are filled in order up to coords.y. For example, setting y 5 on an empty
		// world adds rows 0 to 5, all UNKNOWN.
		while (rows.size() <= coords.y) {
			char[] unknown = new char[SIZE];
			Arrays.fill(unknown, Sector.Type.UNKNOWN.getSymbol());
			rows.add(new String(unknown));
		}
		// Strings cannot be changed, so the row is copied, changed and stored back. x must be
		// below SIZE, or the array store throws.
		char[] row = rows.get(coords.y).toCharArray();
		row[coords.x] = type.getSymbol();
		rows.set(coords.y, new String(row));
	}
}
