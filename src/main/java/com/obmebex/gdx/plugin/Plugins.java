/*
 * Single static slot for the PersistentPlugin, null until assigned.
 */
package com.obmebex.gdx.plugin;

/**
 * 持久化插件的静态入口
 */
public class Plugins {

	public static PersistentPlugin storage;
}
