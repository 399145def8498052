/*
 * Item entry with the same Name, Type, Path, X and Y fields as an asset entry, plus its own typed
 * data array that hides the inherited one.
 */
package com.obmebex.gdx.jade;

/**
 * 游戏与关卡配置描述
 */
public class JadeItemInfo extends JadeAssetInfo {

    /**
     * 配置描述集合（由各个 ItemInfo 子类填写）
     */
    public JadeItemInfo[] data = new JadeItemInfo[0];

    public JadeItemInfo() {
    }

    public JadeItemInfo(String name, String type, String path, String x, String y) {
        super(name, type, path, x, y);
    }
}
