/*
 * Wraps a PersistentStorage so objects can be saved and loaded by key. The value's type decides
 * the stored format, and a read must use the get overload that matches how the value was written.
 */
package lib.rmad.io;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;

import lib.rmad.io.serializer.StringSerializer;

/**
 * Stores objects in a PersistentStorage: Parcelables as their parcel bytes, anything else as JSON
 * text. Built with a null storage (before the application set one) it holds nothing.
 */
public class ObjectHandler
{
	private PersistentStorage storage;

	public ObjectHandler(PersistentStorage storage)
	{
		this.storage = storage;
	}

	public boolean isInitialized()
	{
		return storage != null;
	}

	public boolean containsKey(String key)
	{
		return storage != null && storage.containsKey(key);
	}

	public <T> T get(String key, Class<T> klass)
	{
		// Gson turns the stored JSON back into klass; the Type overload below is for generic types
		// such as lists.
		return StringSerializer.deserialize(storage.getString(key), klass);
	}

	public <T> T get(String key, Type type)
	{
		return StringSerializer.deserialize(storage.getString(key), type);
	}

	public <T> T get(String key, Parcelable.Creator<T> creator)
	{
		byte[] data = storage.getByteArray(key);
		Parcel parcel = Parcel.obtain();
		try
		{
			// unmarshall leaves the read position at the end, so it is rewound to 0 before the
			// creator reads.
			parcel.unmarshall(data, 0, data.length);
			parcel.setDataPosition(0);
			return creator.createFromParcel(parcel);
		}
		finally
		{
			// Recycled in finally, so the parcel goes back to the pool even when createFromParcel
			// throws.
			parcel.recycle();
		}
	}

	public boolean put(String key, Object value)
	{
		if (storage == null)
		{
			return false;
		}
		if (value instanceof Parcelable)
		{
			Parcel parcel = Parcel.obtain();
			try
			{
				((Parcelable) value).writeToParcel(parcel, 0);
				return storage.put(key, parcel.marshall());
			}
			finally
			{
				parcel.recycle();
			}
		}
		// Anything that is not Parcelable, null included, is stored as Gson's JSON text.
		return storage.put(key, StringSerializer.serialize(value));
	}

	public boolean remove(String key)
	{
		return storage != null && storage.remove(key);
	}
}
