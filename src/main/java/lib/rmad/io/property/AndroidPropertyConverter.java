package lib.rmad.io.property;

/**
 * Called by AndroidPersistentProperty when the stored version differs; returning null discards the
 * old value.
 */
public abstract interface AndroidPropertyConverter<T>
{
	/**
	 * when a new version of property comes, this converter will be called to
	 * convert an old value to new value(T)
	 */
	public abstract T convert(Object oldValue, String oldVersion, String newVersion);
}
