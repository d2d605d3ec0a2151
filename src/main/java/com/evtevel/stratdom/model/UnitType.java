/*
 * Holds one fixed record per unit kind, built once in a static block and looked up by Unit.Type
 * through getUnitType. A new Unit copies its starting hit points and fuel from that record.
 */
package com.evtevel.stratdom.model;

import com.evtevel.stratdom.model.Unit.Type;

import java.util.EnumMap;
import java.util.Map;

/**
 * The fixed figures of one kind of unit. A plain UnitType is none of air, navy or land; each
 * subclass answers true for its own.
 */
public class UnitType {

	/**
	 * An EnumMap keyed by the kind, so a second add for the same kind would replace the first, and
	 * a kind never added looks up as null.
	 */
	private static final Map<Type, UnitType> unitTypes = new EnumMap<Type, UnitType>(Type.class);

	static {
		// All eight Unit.Type values get an entry here, so getUnitType returns a record for any
		// non-null kind.
		add(new LandUnitType(Type.TANK, 1, 1, 1, 1, 5));
		add(new AirUnitType(Type.FIGHTER, 1, 1, 8, 2, 10, 32));
		add(new AirUnitType(Type.BOMBER, 2, 1, 6, 2, 15, 24));
		add(new NavalUnitType(Type.TRANSPORT, 1, 1, 2, 1, 30));
		add(new NavalUnitType(Type.DESTROYER, 1, 3, 2, 2, 20));
		add(new NavalUnitType(Type.SUBMARINE, 3, 2, 2, 1, 20));
		add(new NavalUnitType(Type.CARRIER, 1, 8, 2, 2, 30));
		add(new NavalUnitType(Type.BATTLESHIP, 2, 10, 2, 2, 40));
	}

	private final Type type;
	private final int hitStrength;
	private final int hitPoints;
	private final int movement;
	private final int sight;
	private final int productionTime;
	private final int fuel;

	public UnitType(Type type, int hit_strength, int hit_points, int movement,
			int sight, int productionTime, int fuel) {
		this.type = type;
		this.hitStrength = hit_strength;
		this.hitPoints = hit_points;
		this.movement = movement;
		this.sight = sight;
		this.productionTime = productionTime;
		this.fuel = fuel;
	}

	private static void add(UnitType unitType) {
		unitTypes.put(unitType.type, unitType);
	}

	public static UnitType getUnitType(Type type) {
		return unitTypes.get(type);
	}

	public boolean isAir() {
		return false;
	}

	public boolean isNavy() {
		return false;
	}

	public boolean isLand() {
		return false;
	}

	public int getHitPoints() {
		return hitPoints;
	}

	/**
	 * -1 for units that do not use fuel.
	 */
	public int getFuel() {
		return fuel;
	}
}
