/*
 * Reads item.json from the same game folder as asset.json and returns one JadeItemInfo per array
 * element, parsed the same way as JadeAssetInfoLoader.load.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.assets.AssetFileResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * 从游戏文件夹的 item.json 读取游戏与关卡配置（格式同 asset.json）
 */
public class JadeItemInfoLoader {

    public static final String FILE_NAME = "item.json";

    /**
     * @return 配置描述，文件不存在时为空数组
     */
    public static JadeItemInfo[] load(JadeGame game) {
        FileHandle file = AssetFileResolver.resolve(JadeAssetInfoLoader.getGameFolder(game) + FILE_NAME);
        // A missing file yields an empty array rather than null, so callers can iterate the result
        // directly.
        if (!file.exists()) {
            return new JadeItemInfo[0];
        }

        JsonValue root = new JsonReader().parse(file.readString("UTF-8"));
        List<JadeItemInfo> infos = new ArrayList<JadeItemInfo>();
        // Keys absent from an element default to "", so an item without a position has empty X and
        // Y.
        for (JsonValue value = root.child; value != null; value = value.next) {
            infos.add(new JadeItemInfo(value.getString("Name", ""), value.getString("Type", ""),
                    value.getString("Path", ""), value.getString("X", ""), value.getString("Y", "")));
        }
        return infos.toArray(new JadeItemInfo[0]);
    }
}
