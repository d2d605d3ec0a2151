package com.evtevel.stratdom.site.command;

import com.evtevel.stratdom.site.Command;
import com.evtevel.stratdom.site.Result;
import com.evtevel.stratdom.site.StratSite;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Asks the site's main form for the page of the city at x, y.
 */
@Component
public class GetCityPageCommand extends Command {

	@Autowired
	private StratSite stratSite;

	/**
	 * This is a Spring singleton, so x and y keep their last values. Set both before each execute.
	 */
	private int x;
	private int y;

	@Override
	public Result execute() throws Exception {
		return submit(stratSite.getMainform(), "page", "city", "x", "" + x, "y", "" + y);
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
