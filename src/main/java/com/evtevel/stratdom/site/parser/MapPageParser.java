/*
 * Writes one map window's symbols into the world, shifted by the offsets on the window's first
 * line.
 */
package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Sector;
import com.evtevel.stratdom.site.Parser;
import com.evtevel.stratdom.site.Result;
import com.evtevel.stratdom.ui.SectorCoords;

import java.util.regex.Matcher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads one map window into the world: a first line "xoffset yoffset", then a row of sector
 * symbols for each y.
 */
@Component
public class MapPageParser extends MapParser implements Parser {

	@Autowired
	private Data db;

	@Override
	public void parse(Result result) throws Exception {
		String[] lines = getText(result.getWebResponse().getDOM(), "map").split("\n");
		Matcher matcher = match(lines[0], "(\\d+) (\\d+)", "map offsets");
		int xoffset = Integer.parseInt(matcher.group(1));
		int yoffset = Integer.parseInt(matcher.group(2));
		for (int y = 1; y < lines.length; y++) {
			// Trimmed so surrounding spaces are not read as symbols; an unknown symbol throws in
			// Sector.Type.valueOf.
			String row = lines[y].trim();
			for (int x = 0; x < row.length(); x++) {
				db.getWorld().setSector(new SectorCoords(xoffset + x, yoffset + y - 1),
						Sector.Type.valueOf(row.charAt(x)));
			}
		}
	}
}
