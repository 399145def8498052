/*
 * Defines key-addressed persistence for strings, byte arrays and streams, where put, delete and
 * rename report success as a boolean rather than throwing.
 */
package com.obmebex.gdx.io.persistent.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Storage {

    public String getString(String key);

    public byte[] getBytes(String key);

    public boolean putString(String key, String value);

    public boolean putBytes(String key, byte[] value);

    public boolean exists(String key);

    public boolean delete(String key);

    public boolean rename(String oldKey, String key);

    public InputStream openInput(String key) throws IOException;

    public OutputStream openOutput(String key) throws IOException;

}
