/*
 * Turns an asset path into a FileHandle by trying, in order: an absolute path as given, an
 * installed custom resolver, a copy in local storage, and finally the assets root.
 */
package com.obmebex.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/**
 * 资源文件解析：把模块相对路径（如 matown/game/house1/room1/room.json）解析为文件。
 * 默认根目录为系统属性 matown.assets（绝对路径），未设置时为工作目录下的 src/main/assets；
 * 本地存储（Gdx.files.local，下载的内容解压在这里）中已有的文件优先。
 */
public class AssetFileResolver {

    public static final String ROOT_PROPERTY = "matown.assets";

    public static final String DEFAULT_ROOT = "src/main/assets";

    /**
     * When set, this handles every relative path in place of the local-storage and root lookup;
     * setting null restores them.
     */
    private static FileHandleResolver resolver;

    public static void setResolver(FileHandleResolver fileHandleResolver) {
        resolver = fileHandleResolver;
    }

    /**
     * 解析为文件；已经是绝对路径（如设备路径，或已解析文件的依赖文件）时原样使用
     */
    public static FileHandle resolve(String path) {
        // Absolute paths skip the custom resolver and the local copy.
        if (new File(path).isAbsolute()) {
            return Gdx.files.absolute(path);
        }

        if (resolver != null) {
            return resolver.resolve(path);
        }

        // 下载的内容（DLC）解压在本地存储，优先于资源目录
        if (Gdx.files.local(path).exists()) {
            return Gdx.files.local(path);
        }

        String root = System.getProperty(ROOT_PROPERTY);
        if (root == null || root.isEmpty()) {
            root = new File(DEFAULT_ROOT).getAbsolutePath();
        }
        // A slash is added only when the root lacks one; for example, root /opt/assets and path
        // a/b.json give /opt/assets/a/b.json.
        return Gdx.files.absolute(root + (root.endsWith("/") ? "" : "/") + path);
    }
}
