/*
 * Checks when a unit counts as stranded, and how UnitList keeps or drops units across a
 * mark-and-delete pass.
 */
package com.evtevel.stratdom.model;

import com.evtevel.stratdom.ui.SectorCoords;

import org.junit.Assert;
import org.junit.Test;

public class UnitTest {

	@Test
	public void strandedOutOfFuelRange() {
		World world = new World();
		world.setSector(new SectorCoords(10, 10), Sector.Type.CITY);
		world.setSector(new SectorCoords(14, 11), Sector.Type.ENEMY_CITY);
		Unit fighter = new Unit(1, Unit.Type.FIGHTER);
		// The own city (10,10) is 4 columns and 3 rows away. Fuel 4 passes and fuel 3 fails, so
		// the enemy city two rows off does not count.
		fighter.setCoords(14, 13);
		fighter.setFuel(4);
		Assert.assertFalse(fighter.isStranded(world));
		fighter.setFuel(3);
		Assert.assertTrue(fighter.isStranded(world));
		Unit tank = new Unit(2, Unit.Type.TANK);
		Assert.assertFalse(tank.isStranded(world));
	}

	@Test
	public void deleteMarkedKeepsSeenUnits() {
		UnitList unitList = new UnitList();
		Unit seen = unitList.keep(1, Unit.Type.TANK);
		unitList.keep(2, Unit.Type.FIGHTER);
		// Units fetched again after marking survive; unit 2, not fetched, is dropped, which leaves
		// units 1 and 3.
		unitList.markDeleted();
		Assert.assertSame(seen, unitList.keep(1, Unit.Type.TANK));
		unitList.keep(3, Unit.Type.BOMBER);
		unitList.deleteMarked();
		Assert.assertNull(unitList.get(2));
		Assert.assertEquals(2, unitList.size());
	}
}
