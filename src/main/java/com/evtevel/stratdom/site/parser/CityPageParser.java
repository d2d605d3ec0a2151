/*
 * Fills the listed city at the page's coordinates with its building type, remaining time and next
 * type.
 */
package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.model.City;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.site.Parser;
import com.evtevel.stratdom.site.Result;

import java.util.regex.Matcher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads one city's page, "(x,y) building TYPE, TIME remaining, next TYPE", into the listed city.
 */
@Component
public class CityPageParser extends XMLParser implements Parser {

	@Autowired
	private Data db;

	@Override
	public void parse(Result result) throws Exception {
		Matcher matcher = match(getText(result.getWebResponse().getDOM(), "city"),
				"\\((\\d+),(\\d+)\\) building (\\w+), (.+) remaining, next (\\w+)", "city");
		// The city must already be in the city list; when the lookup gives null, the parse fails
		// instead of adding a city.
		City city = db.getCityList().get(Integer.parseInt(matcher.group(1)),
				Integer.parseInt(matcher.group(2)));
		if (city == null) {
			throw new IllegalStateException("Not one of your cities: " + matcher.group());
		}
		city.setBuildingString(matcher.group(3));
		// TIME is the text between the building type and " remaining", e.g. "2 hours" in "(3,4)
		// building TANK, 2 hours remaining, next FIGHTER".
		city.setTimeRemaining(matcher.group(4));
		city.setNextString(matcher.group(5));
	}
}
