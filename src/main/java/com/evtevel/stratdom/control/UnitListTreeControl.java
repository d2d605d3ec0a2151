/*
 * Builds an SWT tree of the units in the data's unit list, grouped by kind under three top-level
 * nodes. Air and navy types each get a child node, and air units are further split into Repairing
 * and Stranded groups. setData clears the tree and rebuilds it on the UI thread through
 * treeifyUnits. fuelAir separately resets the fuel of air units that stand in sectors able to
 * refuel.
 */
package com.evtevel.stratdom.control;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.model.Sector;
import com.evtevel.stratdom.model.Unit;
import com.evtevel.stratdom.model.Unit.Type;
import com.evtevel.stratdom.model.UnitList;
import com.evtevel.stratdom.model.UnitType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class UnitListTreeControl implements StratDomControl {
	
	private final Tree tree;

	public UnitListTreeControl(Tree tree) {
		this.tree = tree;
	}

	
	/**
	 * Must run on the UI thread and expects an empty tree, since it always adds new top-level
	 * items; setData provides both conditions.
	 */
	public void treeifyUnits(Data db) {
		TreeItem airItem = new TreeItem(tree, SWT.NONE);
		airItem.setText("Air");
		TreeItem navyItem = new TreeItem(tree, SWT.NONE);
		navyItem.setText("Navy");
		TreeItem landItem = new TreeItem(tree, SWT.NONE);
		landItem.setText("TANK");
		UnitList unitList = db.getUnitList();
		// Units are bucketed by Type first so each type gets one tree node. With a HashMap, type
		// nodes appear in no fixed order.
		Map<Type,List<Unit>> unitsByType = new HashMap<Type,List<Unit>>(); 
		for (Unit unit: unitList) {
			Type type = unit.getType();
			if (unitsByType.get(type) == null) {
				unitsByType.put(type, new ArrayList<Unit>());
			}
			unitsByType.get(type).add(unit);
		}
		for (Type type : unitsByType.keySet()) {
			UnitType unitType = UnitType.getUnitType(type);
			TreeItem tItem;
			if (unitType.isAir()) {
				tItem = new TreeItem(airItem, SWT.NONE);
				tItem.setExpanded(true);
			} else if (unitType.isNavy()) {
				tItem = new TreeItem(navyItem, SWT.NONE);
				tItem.setExpanded(true);
			} else if (unitType.isLand()) {
				// Land types get no child node; their units hang directly under the top-level land
				// item.
				tItem = landItem;
			} else {
				// Reached only if UnitType reports none of the three kinds for a type.
				throw new IllegalStateException("Bad unit");
			}
			tItem.setText(type.toString());
			List<Unit> repairingUnits = new ArrayList<Unit>();
			List<Unit> strandedUnits = new ArrayList<Unit>();
			for (Unit unit: unitsByType.get(type)) {
				// The order of the checks matters: a loaded air unit that is stranded goes to
				// Stranded even with low hit points. A loaded, non-stranded unit with 2 hp goes to
				// Repairing, while one with 3 hp stays in the main list.
				if (unitType.isAir()) {
					if (unit.isLoaded() && unit.isStranded(db.getWorld())) {
						strandedUnits.add(unit);
					} else if (unit.isLoaded() && unit.getHp() <= 2) {
						repairingUnits.add(unit);
					} else {
						addUnitToTree(tItem, unit);
					}
				} else {
					addUnitToTree(tItem, unit);
				}
			}
			// Group nodes are created only when non-empty, after the type's ordinary unit leaves.
			if (!repairingUnits.isEmpty()) {
				TreeItem repairing = new TreeItem(tItem, SWT.NONE);
				repairing.setText("Repairing");
				for (Unit unit: repairingUnits) {
					addUnitToTree(repairing, unit);
				}
			}
			if (!strandedUnits.isEmpty()) {
				TreeItem stranded = new TreeItem(tItem, SWT.NONE);
				stranded.setText("Stranded");
				for (Unit unit: strandedUnits) {
					addUnitToTree(stranded, unit);
				}
			}
		}
		// Expands the top-level nodes and their direct children. Deeper nodes such as Repairing
		// and Stranded keep SWT's default collapsed state.
		for (TreeItem item: tree.getItems()) {
			item.setExpanded(true);
			for (TreeItem child: item.getItems()) {
				child.setExpanded(true);
			}
		}
	}
	
	/**
	 * Each unit leaf stores its Unit as item data.
	 */
	private void addUnitToTree(TreeItem tItem, Unit unit) {
		TreeItem uitem = new TreeItem(tItem, SWT.NONE);
		uitem.setText(unit.toString());
		uitem.setData(unit);
	}

	public void setData(final Data db) {
		Display display = Display.getDefault();
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				if (tree.isDisposed()) {
					return;
				}
				tree.removeAll();
				treeifyUnits(db);
				tree.redraw();
			}
			
		});
	}


	/**
	 * Sets each refuellable air unit's fuel to the fuel value of its UnitType. This changes model
	 * data only and does not refresh the tree.
	 */
	public void fuelAir(Data db) {
		for (Unit air : db.getUnitList().air()) {
			Sector sector = db.getWorld().getSector(air.getCoords());
			if (sector.canRefuel()) {
				air.setFuel(air.getUnitType().getFuel());
			}
		}
	}
}
