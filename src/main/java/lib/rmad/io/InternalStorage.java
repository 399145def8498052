/*
 * Implements PersistentStorage on app-private files located with Context.getFileStreamPath. Each
 * key maps to a file named after the key's hashCode, so keys with equal hash codes share one file.
 * Writes go to a ".partial" file that is renamed over the real one only after the write succeeds.
 * Reads give null when the file is missing or unreadable.
 */
package lib.rmad.io;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lib.rmad.io.file.FileUtil;

public class InternalStorage implements PersistentStorage
{
	private Context context;

	public InternalStorage(Context context)
	{
		this.context = context;
	}

	/**
	 * Read-write
	 */

	@Override
	public String getString(String key)
	{
		byte[] data = getByteArray(key); 
		// Decodes with the platform default charset, the same one put(String, String) uses for
		// getBytes.
		return data != null ? new String(getByteArray(key)) : null;
	}
	
	@Override
	public byte[] getByteArray(String key)
	{
		return FileUtil.getBtyeArray(getFilePath(key));
	}

	@Override
	public boolean put(String key, String value)
	{
		return value != null ? put(key, value.getBytes()) : put(key, (byte[]) null);
	}
	
	@Override
	public boolean put(String key, byte[] value)
	{
		// The final file is replaced only by a fully written copy: the data goes to the key's path
		// plus ".partial" and is renamed over it. Returns false if the write or the rename fails.
		String partialFilePath = getPartialFilePath(key);
		boolean isSuccessful = FileUtil.putBtyeArray(partialFilePath, value);
		if (isSuccessful)
		{
			isSuccessful = new File(partialFilePath).renameTo(getFile(key));
		}		
		return isSuccessful;
	}

	@Override
	public boolean containsKey(String key)
	{
		return context.getFileStreamPath(getFileName(key)).exists();
	}

	@Override
	public boolean remove(String key)
	{
		// Returns false when no file exists for the key; otherwise returns the result of
		// deleteFile.
		return containsKey(key) ? context.deleteFile(getFileName(key)) : false;
	}

	@Override
	public boolean move(String oldKey, String newKey)
	{
		boolean isSuccessful = false;
		// Renames the old key's file to the new key's file name; false when the rename fails, for
		// example when the old key has no file.
		File oldFile = context.getFileStreamPath(getFileName(oldKey));
		File newFile = context.getFileStreamPath(getFileName(newKey));
		isSuccessful = oldFile.renameTo(newFile);
		return isSuccessful;
	}

	@Override
	public InputStream getInputStream(String key) throws IOException
	{
		// The caller owns the stream and must close it.
		return new FileInputStream(getFilePath(key));
	}

	@Override
	public FileOutputStream getOutputStream(String key) throws IOException
	{
		// Truncates any existing content and writes directly, without the ".partial" step that put
		// uses.
		return new FileOutputStream(getFilePath(key));
	}

	@Override
	public Uri getUri(String key)
	{
		// Parses a plain absolute path, so the Uri has no "file" scheme.
		return Uri.parse(getFilePath(key));
	}

	/**
	 * Internal methods
	 */

	private String getFileName(String key)
	{
		// For example "a".hashCode() is 97, giving the file name "97"; a negative hash gives a
		// name that starts with a minus sign.
		return String.valueOf(key.hashCode());
	}

	private File getFile(String key)
	{
		return context.getFileStreamPath(getFileName(key));
	}

	private String getFilePath(String key)
	{
		return getFile(key).getAbsolutePath();
	}

	private String getPartialFilePath(String key)
	{
		return getFilePath(key) + ".partial";
	}

}
