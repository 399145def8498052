/*
 * Shares one default Gson instance across all callers, so every conversion uses the same default
 * settings.
 */
package lib.rmad.io.serializer;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON text and back.
 */
public class StringSerializer
{
	private static final Gson GSON = new Gson();

	public static String serialize(Object object)
	{
		return GSON.toJson(object);
	}

	public static <T> T deserialize(String data, Class<T> klass)
	{
		// A null data string gives null rather than an exception.
		return GSON.fromJson(data, klass);
	}

	public static <T> T deserialize(String data, Type type)
	{
		return GSON.fromJson(data, type);
	}
}
