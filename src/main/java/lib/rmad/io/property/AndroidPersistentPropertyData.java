/*
 * Record stored per property: its key, version string and serialized value.
 */
package lib.rmad.io.property;

public class AndroidPersistentPropertyData
{
	public String key;
	public String version;
	public String value;
}
