package com.evtevel.stratdom.site.parser;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.battlelog.AttackedBattleLogEntry;
import com.evtevel.stratdom.model.battlelog.BadDestroyedBattleLogEntry;
import com.evtevel.stratdom.model.battlelog.BattleLogEntry;
import com.evtevel.stratdom.model.battlelog.CapturedBattleLogEntry;
import com.evtevel.stratdom.model.battlelog.GoodDestroyedBattleLogEntry;
import com.evtevel.stratdom.site.Parser;
import com.evtevel.stratdom.site.Result;

import java.util.regex.Matcher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Adds each line of the battle log, "date | message", to the battle log list as the entry whose
 * message form it has.
 */
@Component
public class BattleLogPageParser extends XMLParser implements Parser {

	@Autowired
	private Data db;

	@Override
	public void parse(Result result) throws Exception {
		for (String line : getText(result.getWebResponse().getDOM(), "battlelog").split("\n")) {
			// The lazy first group splits at the first " | ", so the message itself may contain "
			// | ".
			Matcher matcher = match(line, "(.+?) \\| (.+)", "battle log line");
			db.getBattleLogList().add(newEntry(matcher.group(1), matcher.group(2)));
		}
	}

	/**
	 * A message of none of the four forms fails in the attacked entry's parse.
	 */
	private BattleLogEntry newEntry(String dateString, String message) {
		// The checks run in this order, so any message starting with "Your " is a good-destroyed
		// entry, whatever else it contains. The attacked entry is the fallback.
		if (message.startsWith("Your ")) {
			return new GoodDestroyedBattleLogEntry(dateString, message);
		} else if (message.contains(" destroyed your ")) {
			return new BadDestroyedBattleLogEntry(dateString, message);
		} else if (message.contains(" captured your city ")) {
			return new CapturedBattleLogEntry(dateString, message);
		}
		return new AttackedBattleLogEntry(dateString, message);
	}
}
