/*
 * Reads a game's asset.json into JadeAssetInfo arrays and combines two such arrays by name. The
 * file path comes from the game's module name and asset type, so the same loader serves every game
 * folder. merge and indexOf are pure list helpers with no shared state.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.assets.AssetFileResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * 从游戏文件夹的 asset.json 读取资源描述
 * <p>
 * asset.json 是对象数组：{"Name":..,"Type":..,"Path":..,"X":..,"Y":..}
 */
public class JadeAssetInfoLoader {

    public static final String FILE_NAME = "asset.json";

    /**
     * @return 资源描述，文件不存在时为空数组
     */
    public static JadeAssetInfo[] load(JadeGame game) {
        // getGameFolder already ends in "/", so plain concatenation gives a path such as
        // matown/game/house1/room1/asset.json.
        FileHandle file = AssetFileResolver.resolve(getGameFolder(game) + FILE_NAME);
        if (!file.exists()) {
            return new JadeAssetInfo[0];
        }

        JsonValue root = new JsonReader().parse(file.readString("UTF-8"));
        List<JadeAssetInfo> infos = new ArrayList<JadeAssetInfo>();
        // Walks the root's children in file order. Any missing key becomes "", so an entry without
        // X and Y has no position.
        for (JsonValue value = root.child; value != null; value = value.next) {
            infos.add(new JadeAssetInfo(value.getString("Name", ""), value.getString("Type", ""),
                    value.getString("Path", ""), value.getString("X", ""), value.getString("Y", "")));
        }
        return infos.toArray(new JadeAssetInfo[0]);
    }

    /**
     * 游戏文件夹（以 / 结尾），如 matown/game/house1/room1/
     */
    public static String getGameFolder(JadeGame game) {
        return AssetPaths.getGamePrefix(game.getModuleName(), game.getAssetType());
    }

    /**
     * 合并：special 中的同名描述替换 defaults 中的，其余追加在后
     */
    public static JadeAssetInfo[] merge(JadeAssetInfo[] defaults, JadeAssetInfo[] special) {
        // Example: defaults [a, b] and special [b2, c] give [a, b2, c]. A null array counts as
        // empty, and a name repeated in special replaces the copy added just before it.
        List<JadeAssetInfo> result = new ArrayList<JadeAssetInfo>();
        if (defaults != null) {
            for (JadeAssetInfo info : defaults) {
                result.add(info);
            }
        }
        if (special != null) {
            for (JadeAssetInfo info : special) {
                int index = indexOf(result, info.Name);
                if (index >= 0) {
                    result.set(index, info);
                } else {
                    result.add(info);
                }
            }
        }
        return result.toArray(new JadeAssetInfo[0]);
    }

    static int indexOf(List<? extends JadeAssetInfo> infos, String name) {
        for (int i = 0; i < infos.size(); i++) {
            // Returns the first match. Every entry in the list needs a non-null Name, because
            // equals is called on it.
            if (infos.get(i).Name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
