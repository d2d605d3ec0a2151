/*
 * Records the server version and remaining time and stamps the update time with the local clock.
 * It then keeps or adds each listed unit and moves it to its listed sector.
 */
package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Unit;
import com.evtevel.stratdom.site.Parser;
import com.evtevel.stratdom.site.Result;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;

/**
 * Reads what every game page shows: the server version, the time remaining and the player's
 * units, one "id TYPE (x,y)" a line.
 */
@Component
public class UnitPageParser extends XMLParser implements Parser {

	/**
	 * TYPE must be the name of a Unit.Type constant, or valueOf throws IllegalArgumentException.
	 */
	private static final Pattern UNIT = Pattern.compile("(\\d+) (\\w+) \\((\\d+),(\\d+)\\)");

	@Autowired
	private Data db;

	@Override
	public void parse(Result result) throws Exception {
		parse(result.getWebResponse().getDOM());
	}

	public void parse(Document document) {
		db.setServerVersion(getText(document, "version"));
		db.setRemainingTime(getText(document, "remaining"));
		db.setLastUpdateTime(new Date());
		Matcher matcher = UNIT.matcher(getText(document, "units"));
		while (matcher.find()) {
			// keep unmarks the unit, so a caller that ran markDeleted before this parse can drop
			// the units no longer listed with deleteMarked; hp and fuel stay as they were.
			Unit unit = db.getUnitList().keep(Integer.parseInt(matcher.group(1)),
					Unit.Type.valueOf(matcher.group(2)));
			unit.setCoords(Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)));
		}
	}
}
