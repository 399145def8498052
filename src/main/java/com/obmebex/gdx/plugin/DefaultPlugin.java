/*
 * Adds nothing to BaseIapPlugin; all behaviour is inherited unchanged.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.n.plugin.BaseIapPlugin;

public class DefaultPlugin extends BaseIapPlugin {

}
