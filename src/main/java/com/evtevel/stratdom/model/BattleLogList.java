/*
 * Ordered list of battle log entries, serialized by Simple XML as an element list and read by
 * index by the battle log table.
 */
package com.evtevel.stratdom.model;

import com.evtevel.stratdom.model.battlelog.BattleLogEntry;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class BattleLogList implements DataList<BattleLogEntry> {
    @ElementList
	private List<BattleLogEntry> list = new ArrayList<BattleLogEntry>();

    /**
     * Called by Game.clear, which empties this same list object in place.
     */
    public void clear() {
    	list.clear();
    }

	@Override
	public BattleLogEntry get(int index) {
		return list.get(index);
	}

	@Override
	public void add(BattleLogEntry battleLogEntry) {
		list.add(battleLogEntry);
	}

	@Override
	public int size() {
		return list.size();
	}
    
}
