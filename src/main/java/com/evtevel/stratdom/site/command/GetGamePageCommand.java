package com.evtevel.stratdom.site.command;

import com.evtevel.stratdom.site.Command;
import com.evtevel.stratdom.site.Result;
import com.evtevel.stratdom.site.StratSite;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Opens the site and logs in to one game; the answer is that game's page, or the site's refusal.
 */
@Component
public class GetGamePageCommand extends Command {

	@Autowired
	private StratSite stratSite;

	/**
	 * This is a Spring singleton, so the last username, password and game id stay set between
	 * uses.
	 */
	private String username;
	private String password;
	private int gameId;

	@Override
	public Result execute() throws Exception {
		// This command fetches the site root anew rather than using the main form. That makes it
		// the only command that works before a login.
		return submit(stratSite.getWebConversation().getResponse(stratSite.getUrl()).getFormWithName("login"),
				"username", username, "password", password, "gameId", "" + gameId);
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
