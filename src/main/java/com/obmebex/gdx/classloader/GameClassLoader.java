/*
 * URLClassLoader over the given URLs; the one-argument form uses the system class loader as
 * parent, and the other form uses the given parent.
 */
package com.obmebex.gdx.classloader;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * 从指定目录加载游戏类
 */
public class GameClassLoader extends URLClassLoader {

    public GameClassLoader(URL[] urls) {
        super(urls);
    }

    public GameClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }
}
