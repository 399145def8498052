/*
 * Holds the prefix and tag strings that the resolver matches on, two mutable folders that spine
 * and audio/effect prefixes are rewritten into, and helpers that build module and game folder
 * prefixes.
 */
package com.obmebex.gdx.jade;

public class AssetPaths {

    // 路径前缀
    public static final String DEVICE_PREFIX = "device:"; // 设备路径
    /**
     * "///" begins with "//", which begins with "/", so prefix checks must test the longer ones
     * first.
     */
    public static final String DEVICE_ROOT_PREFIX = "///"; // 设备路径
    public static final String APP_PREFIX = "app:"; // 应用路径
    public static final String APP_ROOT_PREFIX = "//"; // 应用路径
    public static final String MODULE_PREFIX = "module:"; // 模块路径
    public static final String ROOT_PREFIX = "/"; // 模块路径
    public static final String GAME_PREFIX = "game:"; // 游戏路径

    public static final String AUDIO_PREFIX = "audio:";
    public static final String EFFECT_TAG = "[effect]";
    public static final String SPINE_PREFIX = "spine:";
    public static final String SPINE_TAG = "[spine]";
    public static final String VOICE_PREFIX = "voice:";
    public static final String INSTRUCTION_TAG = "[instruction]";

    // 文件夹路径
    public static String effectDir = "/effect";
    public static String spineDir = "/spine";

    // Setter
    public static void setEffectDir(String effectDir) {
        AssetPaths.effectDir = effectDir;
    }

    public static void setSpineDir(String spineDir) {
        AssetPaths.spineDir = spineDir;
    }

    public static String getModulePrefix(String moduleFolder) {
        String modulePrefix = "";
        // An empty folder yields no prefix; "m" yields "m/".
        if (!moduleFolder.equals("")) {
            modulePrefix = moduleFolder + "/";
        }
        return modulePrefix;
    }

    public static String getGamePrefix(String moduleFolder, String gameClass) {
        String modulePrefix = AssetPaths.getModulePrefix(moduleFolder);
        // Module "m" with game "a.b.Game" gives "m/a/b/Game/".
        String gameFolder = gameClass.replace('.', '/');
        return modulePrefix + gameFolder + "/";
    }

    public static boolean isValidPath(String path) {
        // Accepts only lowercase letters, digits and the listed punctuation; ",-/" is the range
        // comma to slash, so "-", "." and "/" pass, while uppercase and spaces fail.
        return path.matches("^[a-z0-9._{}()#+,-/]*$");
    }

}
