/*
 * Loads a JSON asset: the whole file is read into memory, decoded as UTF-8 and handed to Gson
 * through StringSerializer.
 */
package lib.rmad.content;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import lib.rmad.app.RmadContext;
import lib.rmad.io.serializer.StringSerializer;

/**
 * Reads files from the application's assets.
 */
public class AssetHelper
{
	/**
	 * The JSON object in the asset file at assetPath; null when the file is missing or unreadable.
	 */
	public static <T> T getJsonObject(String assetPath, Class<T> klass)
	{
		try
		{
			InputStream inputStream = RmadContext.getApplication().getAssets().open(assetPath);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int length;
			// Copies the stream in 1 KB chunks until read returns -1 at its end.
			while ((length = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, length);
			}
			inputStream.close();
			return StringSerializer.deserialize(outputStream.toString("UTF-8"), klass);
		}
		catch (Exception e)
		{
			// Any failure, malformed JSON included, ends here as null, so callers cannot tell a
			// missing file from bad content.
			return null;
		}
	}
}
