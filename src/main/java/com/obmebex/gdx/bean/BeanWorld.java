/*
 * World base that only forwards its asset holder to the jade world constructor.
 */
package com.obmebex.gdx.bean;

import com.obmebex.gdx.jade.JadeWorld;

public class BeanWorld extends JadeWorld {

	public BeanWorld(BeanAsset asset) {
		super(asset);
	}
}
