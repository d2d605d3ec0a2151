package com.evtevel.stratdom.model;

import com.evtevel.stratdom.model.Unit.Type;
import com.evtevel.stratdom.ui.SectorCoords;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The player's units in the order they were first seen. A game page lists every unit the player
 * still has, so its parse keeps each unit it sees and deleteMarked drops the rest.
 */
@Root
public class UnitList implements DataList<Unit>, Iterable<Unit> {
	@ElementList
	private List<Unit> list = new ArrayList<Unit>();

	/**
	 * Not serialized; filled by markDeleted.
	 */
	private Set<Unit> marked = new HashSet<Unit>();

	/**
	 * Here the argument is a unit id, not a position; unknown ids return null.
	 */
	@Override
	public Unit get(int id) {
		// This is a linear search, and the first unit with the id wins. keep relies on ids being
		// unique in the list.
		for (Unit unit : list) {
			if (unit.getId() == id) {
				return unit;
			}
		}
		return null;
	}

	@Override
	public void add(Unit unit) {
		// add does not check for a duplicate id; keep does, through get.
		list.add(unit);
	}

	@Override
	public int size() {
		return list.size();
	}

	/**
	 * The unit with that id, added when it is new; either way deleteMarked keeps it.
	 */
	public Unit keep(int id, Type type) {
		Unit unit = get(id);
		if (unit == null) {
			unit = new Unit(id, type);
			add(unit);
		}
		marked.remove(unit);
		return unit;
	}

	/**
	 * Call this before parsing a full unit listing, and call deleteMarked after it. Any unit the
	 * listing did not keep is then dropped.
	 */
	public void markDeleted() {
		marked.addAll(list);
	}

	public void deleteMarked() {
		list.removeAll(marked);
		marked.clear();
	}

	/**
	 * This returns a new list, so changing it leaves the unit list as it is. The Unit objects
	 * themselves are shared.
	 */
	public List<Unit> air() {
		List<Unit> air = new ArrayList<Unit>();
		for (Unit unit : list) {
			if (unit.getUnitType().isAir()) {
				air.add(unit);
			}
		}
		return air;
	}

	public List<Unit> unitsAt(SectorCoords sectorCoords) {
		List<Unit> units = new ArrayList<Unit>();
		for (Unit unit : list) {
			if (unit.getCoords().equals(sectorCoords)) {
				units.add(unit);
			}
		}
		return units;
	}

	@Override
	public Iterator<Unit> iterator() {
		return list.iterator();
	}
}
