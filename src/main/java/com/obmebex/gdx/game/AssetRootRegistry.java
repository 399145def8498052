/*
 * Maps package prefixes to asset roots. findRoot returns the root of the first prefix, in
 * insertion order, that the path starts with, or an empty string.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.utils.OrderedMap;

public class AssetRootRegistry {

	private OrderedMap<String, String> roots = new OrderedMap<String, String>();

	public AssetRootRegistry() {
	}

	public void addRoot(String packagePrefix, String root) {
		roots.put(packagePrefix, root);
	}

	public String findRoot(String packagePath) {
		String root = "";

		for (String prefix : roots.keys()) {
			if (packagePath.startsWith(prefix)) {
				root = roots.get(prefix);
				break;
			}
		}

		return root;
	}
}
