/*
 * Holds cities in insertion order for Simple XML serialization, index and iterator access, and
 * lookups by map position.
 */
package com.evtevel.stratdom.model;

import com.evtevel.stratdom.ui.SectorCoords;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class CityList implements DataList<City>, Iterable<City>{
    @ElementList
	private List<City> list = new ArrayList<City>();

    public void clear() {
    	list.clear();
    }

	@Override
	public City get(int index) {
		return list.get(index);
	}

	@Override
	public void add(City city) {
		list.add(city);
	}

	@Override
	public int size() {
		return list.size();
	}
	
	/**
	 * Linear scan that returns the first city at exactly these coordinates, or null when none is
	 * there.
	 */
	public City get(int cityx, int cityy) {
		for (City city: list) {
			if (city.getX() == cityx && city.getY() == cityy) {
				return city;
			}
		}
		return null;
	}

	@Override
	public Iterator<City> iterator() {
		return list.iterator();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	/**
	 * Overload that unpacks the SectorCoords fields, so coords must not be null.
	 */
	public City get(SectorCoords coords) {
		return get(coords.x, coords.y);
	}
    
}
