package com.evtevel.stratdom.model;

import com.evtevel.stratdom.ui.SectorCoords;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One of the player's cities. The city list page gives only its place; the rest stays empty until
 * the city's own page was read.
 */
@Root
public class City {

	@Attribute
	private int x;
	@Attribute
	private int y;
	@Attribute
	private String timeRemaining = "";
	@Attribute
	private String buildingString = "";
	@Attribute
	private String nextString = "";

	/**
	 * Simple XML needs a no-argument constructor to create cities when it reads the save file.
	 */
	protected City() {
	}

	public City(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public SectorCoords getCoords() {
		return new SectorCoords(x, y);
	}

	public String getTimeRemaining() {
		return timeRemaining;
	}

	public void setTimeRemaining(String timeRemaining) {
		this.timeRemaining = timeRemaining;
	}

	public String getBuildingString() {
		return buildingString;
	}

	public void setBuildingString(String buildingString) {
		this.buildingString = buildingString;
	}

	public String getNextString() {
		return nextString;
	}

	public void setNextString(String nextString) {
		this.nextString = nextString;
	}
}
