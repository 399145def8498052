/*
 * Thin wrapper over BitmapFactory.decodeResource that decodes a drawable resource by its id.
 */
package lib.rmad.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images into Bitmaps.
 */
public class BitmapDecoder
{
	public static Bitmap decodeResource(Resources resources, int id)
	{
		// Returns null when the resource cannot be decoded.
		return BitmapFactory.decodeResource(resources, id);
	}
}
