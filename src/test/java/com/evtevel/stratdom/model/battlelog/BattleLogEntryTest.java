/*
 * Each entry class parses one message form into opponent, attacking unit, event, defending unit
 * and coordinates, and describe joins these fields for comparison.
 */
package com.evtevel.stratdom.model.battlelog;

import org.junit.Assert;
import org.junit.Test;

public class BattleLogEntryTest {

	@Test
	public void messageForms() {
		Assert.assertEquals("Red bomber attacked tank (3,4)", describe(
				new AttackedBattleLogEntry("1", "Red's bomber attacked your tank at (3,4).")));
		Assert.assertEquals("Red battleship destroyed TRANSPORT (15,3)", describe(
				new BadDestroyedBattleLogEntry("2", "Red's battleship destroyed your transport at (15,3).")));
		// The message names no capturing unit, yet the entry reports a tank.
		Assert.assertEquals("Red tank captured CITY (5,25)", describe(
				new CapturedBattleLogEntry("3", "Red captured your city at (5,25).")));
		// Here the player's unit destroyed the opponent's, so the opponent's submarine leads and
		// the event reads "destroyed by".
		Assert.assertEquals("Red submarine destroyed by destroyer (16,6)", describe(
				new GoodDestroyedBattleLogEntry("4", "Your destroyer destroyed Red's submarine at (16,6).")));
	}

	@Test(expected = IllegalArgumentException.class)
	public void messageOfNoForm() {
		// Text that matches no form fails in the constructor.
		new AttackedBattleLogEntry("5", "Red's tank waved at your tank at (3,4).");
	}

	private String describe(BattleLogEntry entry) {
		return entry.getOpponent() + " " + entry.getAttackingUnit() + " " + entry.getEvent() + " "
				+ entry.getDefendingUnit() + " " + entry.getCoords();
	}
}
