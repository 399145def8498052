/*
 * Stores strings and bytes under keys, and gives stream and Uri access to the same keys;
 * ObjectHandler uses only get, put, containsKey and remove.
 */
package lib.rmad.io;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Key-value storage of strings and bytes, e.g. InternalStorage (one file per key).
 */
public interface PersistentStorage
{
	String getString(String key);

	byte[] getByteArray(String key);

	boolean put(String key, String value);

	boolean put(String key, byte[] value);

	boolean containsKey(String key);

	boolean remove(String key);

	boolean move(String oldKey, String newKey);

	InputStream getInputStream(String key) throws IOException;

	OutputStream getOutputStream(String key) throws IOException;

	Uri getUri(String key);
}
