/*
 * Reads the text of the cities element and adds one City for each (x,y) pair found, leaving its
 * build fields empty.
 */
package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.model.City;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.site.Parser;
import com.evtevel.stratdom.site.Result;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Adds each of the player's cities, one "(x,y)" a line, to the city list.
 */
@Component
public class CityListPageParser extends XMLParser implements Parser {

	/**
	 * Only digit runs are captured, so a spaced pair such as (3, 4) is skipped rather than raising
	 * an error.
	 */
	private static final Pattern CITY = Pattern.compile("\\((\\d+),(\\d+)\\)");

	@Autowired
	private Data db;

	@Override
	public void parse(Result result) throws Exception {
		Matcher matcher = CITY.matcher(getText(result.getWebResponse().getDOM(), "cities"));
		// An element with no pairs adds nothing and raises no error.
		while (matcher.find()) {
			db.getCityList().add(new City(Integer.parseInt(matcher.group(1)),
					Integer.parseInt(matcher.group(2))));
		}
	}
}
