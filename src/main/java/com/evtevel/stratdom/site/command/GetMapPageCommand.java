package com.evtevel.stratdom.site.command;

import com.evtevel.stratdom.site.Command;
import com.evtevel.stratdom.site.Result;
import com.evtevel.stratdom.site.StratSite;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Asks the site's main form for the map window whose top left sector is at the offsets.
 */
@Component
public class GetMapPageCommand extends Command {

	@Autowired
	private StratSite stratSite;

	/**
	 * These are sector offsets, normally taken from MapParser.offsetValues. As a Spring singleton,
	 * this keeps its last values between uses.
	 */
	private int xoffset;
	private int yoffset;

	@Override
	public Result execute() throws Exception {
		return submit(stratSite.getMainform(), "page", "map", "xoffset", "" + xoffset, "yoffset", "" + yoffset);
	}

	public void setXoffset(int xoffset) {
		this.xoffset = xoffset;
	}

	public void setYoffset(int yoffset) {
		this.yoffset = yoffset;
	}
}
