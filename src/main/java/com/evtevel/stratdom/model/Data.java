package com.evtevel.stratdom.model;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.springframework.stereotype.Component;

/**
 * Everything the program knows: the login, the games and which of them is selected. The getters
 * for game data answer for the selected game, which is created in the game list on first use.
 */
@Root
@Component
public class Data {

	@Attribute(required = false)
	private String username;

	/**
	 * Encrypted by DataPersister while it is saved.
	 */
	@Attribute(required = false)
	private String password;

	/**
	 * This field is required in the save file. A new Data starts with game id 0.
	 */
	@Attribute
	private int selectedGameId;

	@Attribute(required = false)
	private String serverVersion;

	@Element
	private GameList gameList = new GameList();

	/**
	 * Not serialized; true once a save file was read or a game downloaded.
	 */
	private boolean loaded = false;

	/**
	 * A game id not yet in the list gets an empty Game, which is added on first access. Any getter
	 * below can therefore add a game to gameList, and that game will be saved. The game-data
	 * getters never return null.
	 */
	private Game getSelectedGame() {
		Game game = gameList.get(selectedGameId);
		if (game == null) {
			game = new Game();
			game.setId(selectedGameId);
			gameList.add(game);
		}
		return game;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getSelectedGameId() {
		return selectedGameId;
	}

	public void setSelectedGameId(int selectedGameId) {
		this.selectedGameId = selectedGameId;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public GameList getGameList() {
		return gameList;
	}

	public UnitList getUnitList() {
		return getSelectedGame().getUnitList();
	}

	public World getWorld() {
		return getSelectedGame().getWorld();
	}

	public CityList getCityList() {
		return getSelectedGame().getCityList();
	}

	public BattleLogList getBattleLogList() {
		return getSelectedGame().getBattleLogList();
	}

	/**
	 * This and the setters below write into whichever game is selected at the time of the call.
	 * Set selectedGameId before parsing another game's pages, or their data lands in the previous
	 * game.
	 */
	public String getRemainingTime() {
		return getSelectedGame().getRemainingTime();
	}

	public void setRemainingTime(String remainingTime) {
		getSelectedGame().setRemainingTime(remainingTime);
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		getSelectedGame().setLastUpdateTime(lastUpdateTime);
	}

	public void setCitiesLoaded(boolean citiesLoaded) {
		getSelectedGame().setCitiesLoaded(citiesLoaded);
	}

	/**
	 * Only the selected game is cleared; the other games in the list stay as they are.
	 */
	public void clearGame() {
		getSelectedGame().clear();
	}
}
