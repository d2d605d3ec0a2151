package com.evtevel.stratdom.site.command;

import com.evtevel.stratdom.site.Command;
import com.evtevel.stratdom.site.Result;
import com.evtevel.stratdom.site.StratSite;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Asks the site's main form for the list of the player's cities.
 */
@Component
public class GetCityListPageCommand extends Command {

	@Autowired
	private StratSite stratSite;

	@Override
	public Result execute() throws Exception {
		// Before any login, getMainform throws, so a game page must be read first.
		return submit(stratSite.getMainform(), "page", "citylist");
	}
}
