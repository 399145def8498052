/*
 * A static, empty table of WordEntry records: count() returns 0, so any get(index) throws
 * ArrayIndexOutOfBoundsException; each record's fields default to empty strings.
 */
package com.obmebex.lib.gdx.core.cache;

/**
 * One word of the word table read by {@link WordCache}: its text, alternative text, form and code.
 * The table holds no words in this build.
 */
public class WordEntry {

	private static final WordEntry[] entries = new WordEntry[0];

	public String text = "";
	public String altText = "";
	public String form = "";
	public String code = "";

	public static int count() {
		return entries.length;
	}

	public static WordEntry get(int index) {
		return entries[index];
	}
}
