/*
 * Reads two identifiers of the current device: the Android id through Settings.Secure, and an IPv4
 * address found by walking the network interfaces.
 */
package lib.rmad.device;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Identity of this device: its Android id and its network address.
 */
public class Device
{
	/**
	 * The device's Android id (Settings.Secure.ANDROID_ID).
	 */
	public static String getDeviceid(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The first IPv4 address of this device that is not a loopback address; null when there is none.
	 */
	public static String getDeviceip()
	{
		try
		{
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
				{
					// IPv6 and loopback addresses are skipped, and the first match in enumeration
					// order wins, even when several interfaces are up.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		// Also reached when listing the interfaces throws, because the exception is swallowed
		// above.
		return null;
	}
}
