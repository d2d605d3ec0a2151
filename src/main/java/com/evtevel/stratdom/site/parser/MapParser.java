package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.model.World;

/**
 * The site shows the world through WINDOW x WINDOW windows; the map is read one window at each
 * pair of offsets.
 */
public abstract class MapParser extends XMLParser {

	public static final int WINDOW = 20;

	public static int[] offsetValues() {
		// This is the ceiling of SIZE / WINDOW. With 40 and 20 it gives the offsets {0, 20}, so
		// mapScans is 4.
		int[] offsets = new int[(World.SIZE + WINDOW - 1) / WINDOW];
		for (int i = 0; i < offsets.length; i++) {
			offsets[i] = i * WINDOW;
		}
		return offsets;
	}

	public static int mapScans() {
		return offsetValues().length * offsetValues().length;
	}
}
