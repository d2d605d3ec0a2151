/*
 * Fetches one unit's page by submitting the stored main form with page set to unit and the unit
 * id.
 */
package com.evtevel.stratdom.site.command;

import com.evtevel.stratdom.site.Command;
import com.evtevel.stratdom.site.Result;
import com.evtevel.stratdom.site.StratSite;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Asks the site's main form for the page of one unit.
 */
@Component
public class GetUnitSelectedPageCommand extends Command {

	@Autowired
	private StratSite stratSite;

	/**
	 * Set before execute and sent as decimal text; an id never set stays 0.
	 */
	private int unitId;

	@Override
	public Result execute() throws Exception {
		return submit(stratSite.getMainform(), "page", "unit", "unitId", "" + unitId);
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}
}
