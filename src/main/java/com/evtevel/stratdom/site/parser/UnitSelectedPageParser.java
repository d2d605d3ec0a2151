package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Unit;
import com.evtevel.stratdom.site.Parser;
import com.evtevel.stratdom.site.Result;

import java.util.regex.Matcher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads one unit's hp and fuel from its page, "id TYPE (x,y) hp N fuel N"; the unit is then
 * loaded.
 */
@Component
public class UnitSelectedPageParser extends XMLParser implements Parser {

	@Autowired
	private Data db;

	@Override
	public void parse(Result result) throws Exception {
		Matcher matcher = match(getText(result.getWebResponse().getDOM(), "unit"),
				"(\\d+) \\w+ \\(\\d+,\\d+\\) hp (\\d+) fuel (-?\\d+)", "unit");
		// The unit must already be in the list from a game page, or get returns null.
		Unit unit = db.getUnitList().get(Integer.parseInt(matcher.group(1)));
		unit.setHp(Integer.parseInt(matcher.group(2)));
		unit.setFuel(Integer.parseInt(matcher.group(3)));
		unit.setLoaded(true);
	}
}
