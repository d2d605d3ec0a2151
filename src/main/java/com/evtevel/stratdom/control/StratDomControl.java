/*
 * Common contract for controls that refresh their widget from a Data object.
 */
package com.evtevel.stratdom.control;

import com.evtevel.stratdom.model.Data;

public interface StratDomControl {
	
	public void setData(Data data);

}
