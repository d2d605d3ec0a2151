/*
 * Keeps games keyed by id in a map, while Simple XML serializes them through a plain list. On
 * read, validate rejects duplicate ids and build moves the list into the map. On write, prepare
 * copies the map into the list and release empties it afterwards, so the list holds games only
 * during serialization.
 */
package com.evtevel.stratdom.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Complete;
import org.simpleframework.xml.core.Persist;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Validate;

@Root
public class GameList implements DataList<Game>, Iterable<Game>{
    @ElementList
	private List<Game> gameList = new ArrayList<Game>();

    /**
     * Not annotated, so it is never written to XML. It is the only source for get, size and
     * iteration.
     */
    private Map<Integer,Game> gameMap = new HashMap<Integer, Game>();

    @Override
	public void add(Game game) {
    	// A game whose id is already present replaces the earlier one.
    	gameMap.put(game.getId(), game);
	}

	@Override
	public Game get(int id) {
		return gameMap.get(id);
	}

	@Override
	public int size() {
		return gameMap.size();
	}

	public boolean isEmpty() {
		return gameMap.isEmpty();
	}
	
	@Validate
    public void validate() throws PersistenceException {
		// For example, ids 3, 5, 3 fail on the third game.
		List<Integer> keys = new ArrayList<Integer>();
		for (Game game: gameList) {
			Integer key = game.getId();
			if (keys.contains(key)) {
				throw new PersistenceException("Duplicate key %s", key);
			}
			keys.add(key);
		}         
    }   

	@Commit
	public void build() {
		for (Game game: gameList) {
			add(game);
		}
		// Cleared so that a later prepare does not write each game twice.
		gameList.clear();
	}
	
	@Persist
    public void prepare() {
		for (Game game : this) {
			gameList.add(game);
		}
	}

	@Complete
    public void release() {
		gameList.clear();
	}

	public void clear() {
		gameMap.clear();
	}

	/**
	 * Throws NumberFormatException for text that is not a decimal integer.
	 */
	public Game get(String gameIdString) {
		return get(Integer.parseInt(gameIdString));
	}

	@Override
	public Iterator<Game> iterator() {
		return gameMap.values().iterator();
	}
}
