package com.evtevel.stratdom.model;

import com.evtevel.stratdom.ui.SectorCoords;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One of the player's units. Its place and type come from every game page; hp and fuel are only
 * known once its own unit-selected page was read, which marks it loaded.
 */
@Root
public class Unit {

	public enum Type {
		TANK, FIGHTER, BOMBER, TRANSPORT, DESTROYER, SUBMARINE, CARRIER, BATTLESHIP
	}

	@Attribute
	private int id;
	@Attribute
	private Type type;
	@Attribute
	private int x;
	@Attribute
	private int y;
	@Attribute
	private int hp;
	@Attribute
	private int fuel;
	@Attribute
	private boolean loaded = false;

	/**
	 * Simple XML needs a no-argument constructor to create units when it reads the save file.
	 */
	protected Unit() {
	}

	/**
	 * A new unit starts with its type's full hit points and fuel.
	 */
	public Unit(int id, Type type) {
		this.id = id;
		this.type = type;
		// UnitType's table has an entry for every Type, so getUnitType is not null here.
		this.hp = getUnitType().getHitPoints();
		this.fuel = getUnitType().getFuel();
	}

	public int getId() {
		return id;
	}

	public Type getType() {
		return type;
	}

	public UnitType getUnitType() {
		return UnitType.getUnitType(type);
	}

	public SectorCoords getCoords() {
		return new SectorCoords(x, y);
	}

	public void setCoords(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getFuel() {
		return fuel;
	}

	public void setFuel(int fuel) {
		this.fuel = fuel;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * An air unit is stranded when no sector it can refuel in lies within its remaining fuel,
	 * counting one fuel for each step in any of the eight directions. Other units never are.
	 */
	public boolean isStranded(World world) {
		if (!getUnitType().isAir()) {
			return false;
		}
		// The search covers a square clamped to the map, since diagonal steps cost the same as
		// straight ones. For example, a unit at (3,5) with fuel 4 checks x 0..7 and y 1..9. With
		// fuel 0, only the unit's own sector is checked.
		for (int sectorX = Math.max(0, x - fuel); sectorX <= Math.min(World.SIZE - 1, x + fuel); sectorX++) {
			for (int sectorY = Math.max(0, y - fuel); sectorY <= Math.min(World.SIZE - 1, y + fuel); sectorY++) {
				if (world.getSector(new SectorCoords(sectorX, sectorY)).canRefuel()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String toString() {
		// Before its own page is read, hp and fuel are the type's defaults, so they are shown only
		// once the unit is loaded.
		return type + " " + id + " at " + getCoords() + (loaded ? " hp " + hp + " fuel " + fuel : "");
	}
}
