/*
 * Plain public pair of a preloaded asset's path and its type name.
 */
package com.obmebex.gdx.jade;

/**
 * 预加载的资源文件
 */
public class AssetEntry {

    public String path;

    public String type;

    public AssetEntry(String path, String type) {
        this.path = path;
        this.type = type;
    }
}
