/*
 * Minimal list contract shared by the model collections; GameList treats get's argument as a game
 * id.
 */
package com.evtevel.stratdom.model;

public interface DataList<T> {

	public abstract T get(int i);

	public abstract void add(T element);

	public abstract int size();

}
