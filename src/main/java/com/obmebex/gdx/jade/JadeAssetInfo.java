/*
 * Plain data record for one asset entry. The loaders fill it from JSON and JadeWorld turns it into
 * an entity; the position strings are kept here unparsed.
 */
package com.obmebex.gdx.jade;

/**
 * 资源描述：名字、类型、路径和位置
 * <p>
 * 位置 X/Y 为设计坐标（y 轴向下）："600c" 表示中心坐标，"600" 表示左/上边，"!181" 表示尺寸。
 */
public class JadeAssetInfo {

    public String Name = "";

    /**
     * IMAGE, BUTTON, LIST, ANIMATION, SPINE, SOUND, MUSIC, FONT, BITMAP, TEXT, EFFECT, POSITION, PROPERTY
     */
    public String Type = "";

    public String Path = "";

    public String X = "";

    public String Y = "";

    /**
     * 资源描述集合（由各个 AssetInfo 子类填写）
     */
    public JadeAssetInfo[] data = new JadeAssetInfo[0];

    public JadeAssetInfo() {
    }

    public JadeAssetInfo(String name, String type, String path) {
        this(name, type, path, "", "");
    }

    public JadeAssetInfo(String name, String type, String path, String x, String y) {
        this.Name = name;
        this.Type = type;
        this.Path = path;
        this.X = x;
        this.Y = y;
    }

    /**
     * 是否有位置
     */
    public boolean hasPosition() {
        // True when either coordinate is non-empty, so an entry with only X = "!181" still counts
        // as positioned and JadeWorld.prepareEntities builds it at once.
        return (X != null && !X.isEmpty()) || (Y != null && !Y.isEmpty());
    }
}
