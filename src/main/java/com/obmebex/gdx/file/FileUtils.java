/*
 * Static helpers for file handles: an existence check that treats null as missing, and resolution
 * of a path through Gdx.files for a given file type.
 */
package com.obmebex.gdx.file;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 文件是否存在 (null 为不存在)
     */
    public static boolean exists(FileHandle fileHandle) {
        return fileHandle != null && fileHandle.exists();
    }

    /**
     * 按文件类型解析路径
     */
    public static FileHandle resolve(String path, Files.FileType type) {
        return Gdx.files.getFileHandle(path, type);
    }
}
