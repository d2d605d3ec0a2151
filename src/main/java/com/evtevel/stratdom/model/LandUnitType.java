/*
 * Unit type for ground units: it reports itself as land and passes -1 for fuel, because its
 * constructor takes no fuel value.
 */
package com.evtevel.stratdom.model;

import com.evtevel.stratdom.model.Unit.Type;

public class LandUnitType extends UnitType {

	public LandUnitType(Type type, int hit_strength, int hit_points,
			int movement, int sight, int productionTime) {
		super(type, hit_strength, hit_points, movement, sight, productionTime, -1);
	}
	
	@Override
	public boolean isLand() {
		return true;
	}

}
