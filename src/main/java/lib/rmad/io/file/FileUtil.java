/*
 * Static helpers that read a file as text or bytes, write bytes to a file, and report the free and
 * total space on the filesystem holding a path. Read and write failures come back as null or false
 * instead of exceptions.
 */
package lib.rmad.io.file;

import android.os.Build;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil
{
	/**
	 * Reads line by line and joins the lines with no separators, so a file with "a" and "b" on two
	 * lines gives "ab". Uses FileReader's default charset; any exception gives null.
	 */
	public static String getString(String path)
	{
		String data = null;

		try
		{
			StringBuffer buffer = new StringBuffer(1000);
			BufferedReader reader = new BufferedReader(new FileReader(path));
			String text;

			while ((text = reader.readLine()) != null)
			{
				buffer.append(text);
			}

			reader.close();
			data = buffer.toString();
		}
		catch (Exception e)
		{

		}

		return data;
	}

	/**
	 * Copies the file in 1024-byte chunks. A missing file or any exception gives null; an empty
	 * file gives an empty array.
	 */
	public static byte[] getBtyeArray(String path)
	{
		byte[] data = null;

		try
		{
			BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(new File(path)));
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, length);
			}
			data = outputStream.toByteArray();
			inputStream.close();
			outputStream.close();
		}
		catch (Exception e)
		{

		}

		return data;
	}

	/**
	 * Creates or overwrites the file; true only when both the write and the close succeed, and an
	 * IOException gives false.
	 */
	public static boolean putBtyeArray(String path, byte[] data)
	{
		boolean isSuccessful = false;
		try
		{
			FileOutputStream outputStream = new FileOutputStream(new File(path));
			outputStream.write(data);
			outputStream.close();
			isSuccessful = true;
		}
		catch (IOException e)
		{
		}
		
		return isSuccessful;
	}

	/**
	 * On API 18 and above uses getAvailableBytes. If that method is missing or gives 0 or less,
	 * multiplies block size by available block count in long arithmetic; for example 4096 × 1000
	 * gives 4,096,000 bytes.
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableSpace(String path)
	{
		StatFs stat = new StatFs(path);  
	    long bytesAvailable = -1;
	    
	    if (Build.VERSION.SDK_INT >= 18)   
	    {  
	        try  
	        {  
	            bytesAvailable = stat.getAvailableBytes();  
	        }  
	        catch (NoSuchMethodError e)   
	        {  
	            // Do nothing.  
	        }  
	    }  

	    if (bytesAvailable <= 0)   
	    {  
	        long bytesAvailableBlocks = stat.getBlockSize();  
	        long blocks = stat.getAvailableBlocks();  
	        bytesAvailable = bytesAvailableBlocks * blocks;  
	    }  
	    
	    return bytesAvailable;  
	}
	
	/**
	 * Same two-step approach as getAvailableSpace, using getTotalBytes and the total block count.
	 */
	@SuppressWarnings("deprecation")
	public static long getTotalSpace(String path)
	{
		StatFs stat = new StatFs(path);  
	    long bytesTotal = -1;
	    
	    if (Build.VERSION.SDK_INT >= 18)   
	    {  
	        try  
	        {  
	            bytesTotal = stat.getTotalBytes();  
	        }  
	        catch (NoSuchMethodError e)   
	        {  
	            // Do nothing.  
	        }  
	    }  

	    if (bytesTotal <= 0)   
	    {  
	        long totalBlockSize = stat.getBlockSize();
	        long totalBlocks = stat.getBlockCount();
	        bytesTotal = totalBlocks * totalBlockSize;  
	    }  
	    
	    return bytesTotal;  
	}
}
