/*
 * Turns an asset record into a loadable path in four steps: pick a raw path (the explicit Path, or
 * a name pattern chosen by Type), replace {i} placeholders, rewrite spine and audio/effect
 * prefixes into the configured folders, then map the leading prefix to a device, app, module or
 * game-relative path. The later steps are also public for callers that already hold a raw path.
 */
package com.obmebex.gdx.jade;

/**
 * Jade 资源解析器，将 JadeAssetInfo 解析为实际的资源路径
 */
public class JadeAssetResolver {

    /**
     * 解析 Jade 资源，返回最终可加载的资源路径
     *
     * @param asset Jade 资源信息
     * @param arguments 路径参数（用于替换 {0}, {1} 等）
     * @param moduleName 模块名
     * @param gameType 游戏类型
     * @return 最终的可加载资源路径
     */
    public static String resolveAsset(JadeAssetInfo asset, String[] arguments,
                                      String moduleName, String gameType) {
        // 1. 获取原始路径
        String rawPath;
        // A non-empty Path always wins over the type-based naming; types not listed below fall
        // back to Path.
        if (asset.Path.equals("")) {
            // 根据类型决定命名规则
            if (asset.Type.equals("IMAGE")) {
                // An IMAGE named "bg" becomes "static.txt/bg"; with no prefix it resolves under
                // the game folder, e.g. "m/a/b/static.txt/bg" for module "m" and game "a.b".
                rawPath = "static.txt/" + asset.Name;
            } else if (asset.Type.equals("ANIMATION") || asset.Type.equals("LIST") ||
                    asset.Type.equals("BUTTON")) {
                rawPath = "static.txt/" + asset.Name;
            } else if (asset.Type.equals("SPINE")) {
                rawPath = asset.Name;
            } else if (asset.Type.equals("EFFECT")) {
                rawPath = asset.Name + ".pe";
            } else if (asset.Type.equals("MUSIC")) {
                // A MUSIC named "intro" becomes "intro.mp3"; "intro.ogg" is kept.
                rawPath = ensureAudioExtension(asset.Name);
            } else if (asset.Type.equals("SOUND")) {
                rawPath = ensureAudioExtension(asset.Name);
            } else if (asset.Type.equals("FONT")) {
                rawPath = asset.Name + ".ttf";
            } else if (asset.Type.equals("BITMAP")) {
                rawPath = asset.Name + ".fnt";
            } else {
                // 默认，其他类型
                rawPath = asset.Path;
            }
        } else {
            // 如果 Path 不为空，则使用 Path
            rawPath = asset.Path;
        }

        // 2. 替换参数占位符 {0}, {1} 等
        rawPath = substituteArguments(rawPath, arguments);

        // 3. 处理特殊前缀 (spine:, [spine], audio:, [effect])
        if (rawPath.startsWith(AssetPaths.SPINE_PREFIX)) {
            // "spine:/hero" becomes "/spine/hero", which step 4 turns into "m/spine/hero" for
            // module "m".
            String fileName = rawPath.substring(AssetPaths.SPINE_PREFIX.length());
            rawPath = AssetPaths.spineDir + fileName;
        } else if (rawPath.startsWith(AssetPaths.SPINE_TAG)) {
            String fileName = rawPath.substring(AssetPaths.SPINE_TAG.length());
            rawPath = AssetPaths.spineDir + fileName;
        } else if (rawPath.startsWith(AssetPaths.AUDIO_PREFIX)) {
            String fileName = rawPath.substring(AssetPaths.AUDIO_PREFIX.length());
            rawPath = AssetPaths.effectDir + fileName;
        } else if (rawPath.startsWith(AssetPaths.EFFECT_TAG)) {
            String fileName = rawPath.substring(AssetPaths.EFFECT_TAG.length());
            rawPath = AssetPaths.effectDir + fileName;
        }

        // 4. 解析为最终路径（处理 module:, game:, /, app:, // 等前缀）
        return resolveJadePath(rawPath, moduleName, gameType);
    }

    /**
     * 解析 Jade 资源路径，根据路径前缀组装完整的资源路径（包含文件名）
     *
     * @param jadeAssetPath Jade资源路径, 可以是相对于设备, APK, 模块或者游戏路径.
     * @return 完整的资源路径.
     */
    public static String resolveJadePath(String jadeAssetPath, String moduleName, String gameType) {
        String assetPath;
        // Device paths keep one leading slash: "///sdcard/x" and "device:sdcard/x" both give
        // "/sdcard/x"; "///" is tested before "//" and "/", which also match it.
        if (jadeAssetPath.startsWith(AssetPaths.DEVICE_ROOT_PREFIX) ||
                jadeAssetPath.startsWith(AssetPaths.DEVICE_PREFIX)) {
            String prefix = AssetPaths.ROOT_PREFIX;
            assetPath = jadeAssetPath.startsWith(AssetPaths.DEVICE_ROOT_PREFIX) ?
                    prefix + jadeAssetPath.substring(AssetPaths.DEVICE_ROOT_PREFIX.length()) :
                    prefix + jadeAssetPath.substring(AssetPaths.DEVICE_PREFIX.length());
        } else if (jadeAssetPath.startsWith(AssetPaths.APP_ROOT_PREFIX) ||
                jadeAssetPath.startsWith(AssetPaths.APP_PREFIX)) {
            // App paths drop the prefix entirely: "//ui/a.png" gives "ui/a.png".
            assetPath = jadeAssetPath.startsWith(AssetPaths.APP_ROOT_PREFIX) ?
                    jadeAssetPath.substring(AssetPaths.APP_ROOT_PREFIX.length()) :
                    jadeAssetPath.substring(AssetPaths.APP_PREFIX.length());
        } else if (jadeAssetPath.startsWith(AssetPaths.ROOT_PREFIX) ||
                jadeAssetPath.startsWith(AssetPaths.MODULE_PREFIX)) {
            // Module paths: "/a.png" gives "m/a.png" for module "m", and "a.png" for an empty
            // module name.
            String modulePrefix = AssetPaths.getModulePrefix(moduleName);
            assetPath = jadeAssetPath.startsWith(AssetPaths.ROOT_PREFIX) ?
                    modulePrefix + jadeAssetPath.substring(AssetPaths.ROOT_PREFIX.length()) :
                    modulePrefix + jadeAssetPath.substring(AssetPaths.MODULE_PREFIX.length());
        } else {
            // Anything else is game-relative, with an optional "game:" stripped: "game:x.png" and
            // "x.png" both give "m/a/b/x.png".
            String gamePrefix = AssetPaths.getGamePrefix(moduleName, gameType);
            assetPath = jadeAssetPath.startsWith(AssetPaths.GAME_PREFIX) ?
                    gamePrefix + jadeAssetPath.substring(AssetPaths.GAME_PREFIX.length()) :
                    gamePrefix + jadeAssetPath;
        }

        return assetPath;
    }

    /**
     * 替换参数占位符
     */
    public static String substituteArguments(String path, String[] arguments) {
        if (arguments != null) {
            for (int i = 0; i < arguments.length; i++) {
                // replaceAll treats the argument as a regex replacement, so "$" or "\" in it are
                // interpreted; "lv{0}/{1}" with ["3","bg"] gives "lv3/bg", and a null array leaves
                // the path unchanged.
                String placeHolder = "\\{" + i + "\\}";
                path = path.replaceAll(placeHolder, arguments[i]);
            }
        }
        return path;
    }

    /**
     * 确保音频文件有扩展名
     */
    public static String ensureAudioExtension(String audioName) {
        // The check is case-sensitive, so "a.MP3" becomes "a.MP3.mp3".
        if (!audioName.endsWith(".mp3") && !audioName.endsWith(".wav") && !audioName.endsWith(".ogg")) {
            return audioName + ".mp3";
        }
        return audioName;
    }

    /**
     * 解析音频资源路径
     */
    public static String resolveAudioPath(String audioName, String audioDirPath) {
        // resolveAudioPath("hit", "sfx") gives "sfx/hit.mp3".
        String name = ensureAudioExtension(audioName);
        return audioDirPath + "/" + name;
    }
}
