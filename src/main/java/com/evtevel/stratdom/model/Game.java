/*
 * Serializable state of one game. The id, remaining time, last update time and cities-loaded flag
 * are XML attributes, and the world, units, battle log and cities are child elements. Each
 * collection starts as an empty instance, so a new Game has empty collections rather than null
 * ones.
 */
package com.evtevel.stratdom.model;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Game {

	@Attribute
	private int id;
	
	@Attribute
	private String remainingTime;

	@Attribute
	private Date lastUpdateTime;
	
	/**
	 * Starts false and changes only through setCitiesLoaded.
	 */
	@Attribute
	private boolean citiesLoaded = false;
	
	@Element
	private World world = new World();

	@Element
	private UnitList unitList = new UnitList();

	@Element
	private BattleLogList battleLogList = new BattleLogList();

	@Element
	private CityList cityList = new CityList();

	public CityList getCityList() {
		return cityList;
	}

	public void setCityList(CityList cityList) {
		this.cityList = cityList;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public void setUnitList(UnitList unitList) {
		this.unitList = unitList;
	}

	public String getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(String remainingTime) {
		this.remainingTime = remainingTime;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public World getWorld() {
		return world;
	}

	public UnitList getUnitList() {
		return unitList;
	}

	public BattleLogList getBattleLogList() {
		return battleLogList;
	}

	public void setBattleLogList(BattleLogList battleLogList) {
		this.battleLogList = battleLogList;
	}

	public boolean isCitiesLoaded() {
		return citiesLoaded;
	}

	public void setCitiesLoaded(boolean citiesLoaded) {
		this.citiesLoaded = citiesLoaded;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Empties only the battle log and city list, in place. The world and units are kept, and
	 * anyone holding these list objects sees them emptied.
	 */
	public void clear() {
		battleLogList.clear();		
		cityList.clear();
	}
}
