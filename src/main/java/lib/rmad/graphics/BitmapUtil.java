/*
 * Turns bitmaps into compressed byte arrays, halving their size until an optional byte limit is
 * met, and builds a placeholder bitmap at a requested size, retrying at smaller sizes when memory
 * runs out.
 */
package lib.rmad.graphics;

import android.graphics.Bitmap;

import com.obmebex.androidutil.R;

import java.io.ByteArrayOutputStream;

import lib.rmad.app.RmadContext;

public class BitmapUtil
{
	/**
	 * Compresses in a loop; when maxSize is non-zero and the output is larger, swaps in a
	 * half-width, half-height copy and recycles the previous bitmap, including the caller's own.
	 * For example 800x600 giving 300 KB against a 100 KB limit is retried at 400x300. maxSize 0
	 * means no limit, so only one pass is made.
	 */
	public static byte[] encodeByteArray(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int compressQuality, int maxSize)
	{
		byte[] bitmapData = null;

		while (bitmapData == null)
		{
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			bitmap.compress(compressFormat, compressQuality, outputStream);
			if (maxSize != 0 && outputStream.size() > maxSize)
			{
				Bitmap mutatedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
				bitmap.recycle();
				bitmap = mutatedBitmap;
			}
			else
			{
				bitmapData = outputStream.toByteArray();
			}

			try
			{
				outputStream.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return bitmapData;
	}

	public static byte[] encodeByteArray(Bitmap bitmap)
	{
		// PNG at quality 100 with no size limit, so the bitmap is never scaled or recycled.
		return encodeByteArray(bitmap, Bitmap.CompressFormat.PNG, 100, 0);
	}

	/**
	 * Scales the placeholder to width x height; after each OutOfMemoryError both sides are divided
	 * by the next power of two. For example 1000x800 failing once is retried at 500x400.
	 */
	public static Bitmap createEmptyBitmap(int width, int height)
	{
		Bitmap bitmap = BitmapDecoder.decodeResource(RmadContext.getApplication().getResources(), R.drawable.ic_placeholder);

		int shrinkCounter = 1;

		while (true)
		{
			try
			{
				bitmap = Bitmap.createScaledBitmap(bitmap, width / shrinkCounter, height / shrinkCounter, false);
				break;
			}
			catch (OutOfMemoryError oom)
			{
				// nao cabe
				shrinkCounter *= 2;
			}
		}

		return bitmap;
	}
}
