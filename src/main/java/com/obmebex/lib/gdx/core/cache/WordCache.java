/*
 * Maps a word to its entry's text or form by matching it against four indexes (text, alternate
 * text, form and code), and returns the word unchanged when nothing matches. All WordEntry records
 * are indexed once at construction, and the four maps share the same entry objects.
 */
package com.obmebex.lib.gdx.core.cache;

import java.util.HashMap;

public class WordCache {

	private static WordCache instance;

	public static WordCache getInstance() {
		if (instance == null) {
			instance = new WordCache();
		}
		return instance;
	}

	private HashMap<String, WordEntry> byText = new HashMap<String, WordEntry>();
	private HashMap<String, WordEntry> byAltText = new HashMap<String, WordEntry>();
	private HashMap<String, WordEntry> byForm = new HashMap<String, WordEntry>();
	private HashMap<String, WordEntry> byCode = new HashMap<String, WordEntry>();

	public WordCache() {
		load();
	}

	public String translate(String word) {
		WordEntry data = findEntry(word);
		return data != null ? data.text : word;
	}

	public String getFormText(String word) {
		WordEntry formData = findEntry(word);
		return formData != null && !formData.form.equals("") ? formData.form : word;
	}

	private WordEntry findEntry(String word) {
		// Searches text first, then altText, form and code. For example, a word equal to one
		// entry's code and another entry's form resolves to the form match.
		return byText.containsKey(word) ? byText.get(word) : byAltText.containsKey(word) ? byAltText.get(word) : byForm.containsKey(word) ? byForm.get(word) : byCode.containsKey(word) ? byCode.get(word) : null;
	}

	private void load() {
		byText.clear();
		byAltText.clear();
		byForm.clear();
		byCode.clear();

		int count = WordEntry.count();
		for (int i = 0; i < count; i++) {
			WordEntry data = WordEntry.get(i);
			// Entries with empty text are left out of all four maps. A key shared by two entries
			// keeps the later one.
			if (!data.text.equals("")) {
				byText.put(data.text, data);
				byAltText.put(data.altText, data);
				byForm.put(data.form, data);
				byCode.put(data.code, data);
			}
		}

	}
}
