/*
 * Fetches the battle log page through the main form kept in StratSite.
 */
package com.evtevel.stratdom.site.command;

import com.evtevel.stratdom.site.Command;
import com.evtevel.stratdom.site.Result;
import com.evtevel.stratdom.site.StratSite;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Asks the site's main form for the battle log.
 */
@Component
public class GetBattleLogPageCommand extends Command {

	@Autowired
	private StratSite stratSite;

	@Override
	public Result execute() throws Exception {
		// getMainform throws IllegalStateException until a form has been stored, so this only
		// works after a game page has been read.
		return submit(stratSite.getMainform(), "page", "battlelog");
	}
}
