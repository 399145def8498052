/*
 * Platform parental gate that can report whether it is unlocked or unlock it.
 */
package com.obmebex.gdx.plugin;

/**
 * 家长锁
 */
public interface ParentalPlugin {

	public boolean isUnlocked();

	public void unlock();
}
