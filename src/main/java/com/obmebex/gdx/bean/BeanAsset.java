/*
 * Base asset holder whose prepare and release do nothing, so subclasses override only the
 * lifecycle steps they need.
 */
package com.obmebex.gdx.bean;

import com.obmebex.gdx.jade.JadeAsset;

/**
 * 封装游戏的资源管理.
 */
public abstract class BeanAsset extends JadeAsset {

    public BeanAsset(BeanContext<?, ?> game) {
        super(game);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }

}
