/*
 * Implements Storage over files in one directory, naming each file after the decimal hashCode of
 * its key. Writes go to a sibling .partial file that is then moved over the real one. Failures in
 * put and rename are swallowed and reported as false.
 */
package com.obmebex.gdx.io.persistent.storage;

import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.file.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorage implements Storage {

    private FileHandle directory;

    public FileStorage(FileHandle storageDir) {
        directory = storageDir;
    }

    @Override
    public String getString(String key) {
        return fileFor(key).readString();
    }

    @Override
    public byte[] getBytes(String key) {
        return fileFor(key).readBytes();
    }

    @Override
    public boolean putString(String key, String value) {
        boolean success = false;
        try {
            FileHandle partialFile = partialFileFor(key);
            // Writing the partial file first means a failed write leaves the previous file for
            // this key in place.
            partialFile.writeString(value, false);
            partialFile.moveTo(fileFor(key));
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    @Override
    public boolean putBytes(String key, byte[] value) {
        boolean success = false;
        try {
            FileHandle partialFile = partialFileFor(key);
            partialFile.writeBytes(value, false);
            partialFile.moveTo(fileFor(key));
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    @Override
    public boolean exists(String key) {
        return FileUtils.exists(fileFor(key));
    }

    @Override
    public boolean delete(String key) {
        // Returns false without touching the disk when the key has no file.
        return exists(key) ? fileFor(key).delete() : false;
    }

    @Override
    public boolean rename(String oldKey, String newKey) {
        boolean success = false;
        try {
            fileFor(oldKey).moveTo(fileFor(newKey));
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    @Override
    public InputStream openInput(String key) throws IOException {
        return fileFor(key).read();
    }

    @Override
    public OutputStream openOutput(String key) throws IOException {
        // false truncates any existing file instead of appending.
        return fileFor(key).write(false);
    }

    private String hashKey(String key) {
        // Example: key "a" has hashCode 97, so its data lives in the file "97" and its pending
        // write in "97.partial".
        return String.valueOf(key.hashCode());
    }

    private FileHandle fileFor(String key) {
        return directory.child(hashKey(key));
    }

    private FileHandle partialFileFor(String key) {
        return directory.child(hashKey(key) + ".partial");
    }

}
