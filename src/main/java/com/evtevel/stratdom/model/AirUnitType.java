/*
 * Unit type for air units: it reports itself as air and passes its fuel value on to UnitType.
 */
package com.evtevel.stratdom.model;

import com.evtevel.stratdom.model.Unit.Type;

public class AirUnitType extends UnitType {

	public AirUnitType(Type type, int hit_strength, int hit_points,
			int movement, int sight, int productionTime, int fuel) {
		super(type, hit_strength, hit_points, movement, sight, productionTime, fuel);
	}
	
	@Override
	public boolean isAir() {
		return true;
	}
}
