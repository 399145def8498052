/*
 * Keeps one typed value in PersistentViewState under a key, stored as an
 * AndroidPersistentPropertyData record that holds the serialized value and a version string. Every
 * constructor loads at once: a matching version is deserialized with StringSerializer, a different
 * version is handed to the optional converter, and a failure clears the entry back to the default.
 * set stores the value and saves it, while setValue changes only the in-memory value until save is
 * called.
 */
package lib.rmad.io.property;

import lib.rmad.app.PersistentViewState;
import lib.rmad.io.serializer.StringSerializer;

public class AndroidPersistentProperty<T>
{
	static final String TAG = AndroidPersistentProperty.class.getSimpleName();

	/**
	 * Type passed to the deserializer; the constructors that take a defaultValue derive it from
	 * defaultValue.getClass(), so defaultValue cannot be null there.
	 */
	private Class<T> clazz;
	private String key;
	private String version;

	private T value;
	private T defaultValue;

	private AndroidPropertyConverter<T> converter;

	/**
	 * All fields are assigned before load() because load reads the key, version, converter and
	 * default value.
	 */
	protected AndroidPersistentProperty(Class<T> clazz, T defaultValue, String key, String version, AndroidPropertyConverter<T> converter)
	{
		this.clazz = clazz;
		this.key = key;
		this.version = version;
		this.converter = converter;

		this.defaultValue = defaultValue;

		load();
	}

	public AndroidPersistentProperty(Class<T> clazz, String key, String version)
	{
		this(clazz, null, key, version, null);
	}

	public AndroidPersistentProperty(T defaultValue, String key, String version, AndroidPropertyConverter<T> converter)
	{
		this((Class<T>) defaultValue.getClass(), defaultValue, key, version, converter);
	}

	public AndroidPersistentProperty(T defaultValue, String key, String version)
	{
		this(defaultValue, key, version, null);
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * Does not reload; the next save or clear uses the new key.
	 */
	public void setKey(String key)
	{
		this.key = key;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public T getValue()
	{
		return value;
	}

	public void setValue(T value)
	{
		this.value = value;
	}

	public T getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(T defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	/**
	 * Outcomes: a missing key or a null stored version keeps the default. A matching version is
	 * deserialized, and an exception clears the entry. A different version with a converter takes
	 * the converted value, and a null result clears the entry. A different version without a
	 * converter leaves the stored record as it is and uses the default.
	 */
	protected void load()
	{
		if (PersistentViewState.containsKey(key))
		{
			AndroidPersistentPropertyData raw = PersistentViewState.get(key, AndroidPersistentPropertyData.class);
			if (raw != null && raw.version != null)
			{
				if (raw.version.equals(version))
				{
					try
					{
						this.value = StringSerializer.deserialize(raw.value, clazz);
					}
					catch (Exception e)
					{
						clear();
					}
				}
				else
				{
					if (converter != null)
					{
						this.value = converter.convert(raw.value, raw.version, version);
						if (value == null)
						{
							clear();
						}
					}
				}
			}
		}

		if (value == null)
		{
			value = defaultValue;
		}
	}

	/**
	 * A null value writes nothing, so any record stored earlier stays in place.
	 */
	public void save()
	{
		if (value != null)
		{
			AndroidPersistentPropertyData raw = new AndroidPersistentPropertyData();
			raw.key = key;
			raw.value = StringSerializer.serialize(value);
			raw.version = version;
			PersistentViewState.put(key, raw);
		}
	}

	/**
	 * Passing null changes memory only, because save skips null values.
	 */
	public void set(T value)
	{
		this.value = value;
		save();
	}

	public T get()
	{
		return value;
	}

	/**
	 * Resets the in-memory value to the default and deletes the stored record.
	 */
	public void clear()
	{
		value = defaultValue;
		PersistentViewState.remove(key);
	}

	public String toString()
	{
		return value.toString();
	}
}
