/*
 * Describes a content module as an id, a resource root, and per-product operations to list, read,
 * check, copy, delete and resolve content; the default methods build their answers from those
 * abstract calls.
 */
package com.obmebex.gdx.module;

import java.util.Arrays;
import java.util.List;

/**
 * 游戏模块：模块标识、资源根目录和可购买/下载的内容
 */
public interface GameModule {

    String[] EMPTY = new String[0];

    String getId();

    String getRoot();

    String[] listRoots();

    String[] list(String productId);

    String read(String productId);

    boolean exists(String productId);

    boolean copy(String productId, String newUnitId);

    boolean delete(String productId);

    String resolvePath(String productId);

    /**
     * 模块资源路径（模块文件夹）
     */
    default String getPath() {
        return getId();
    }

    /**
     * 内容是否需要购买
     */
    default boolean requiresPurchase(String productId) {
        return exists(productId);
    }

    /**
     * 内容包含的子内容
     */
    default List<String> getIncludingBundles(String productId) {
        // Returns a fixed-size list backed by the array from list, so adding or removing throws.
        return Arrays.asList(list(productId));
    }
}
