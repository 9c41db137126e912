package com.umeng.pro;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class FileUtils2
{
	/**
	 * False for a null or empty path, a missing path, or a directory.
	 */
	public static boolean isExistingFile(String filePath)
	{
		if(TextUtils.isEmpty(filePath))
		{
			return false;
		}
		File file = new File(filePath);
		return file.exists() && file.isFile();
	}

	/**
	 * Deletes the file at the path; false when the path is empty or nothing was deleted.
	 */
	public static boolean deleteFile(String filePath)
	{
		if(TextUtils.isEmpty(filePath))
		{
			return false;
		}
		File file = new File(filePath);
		return file.exists() && file.delete();
	}

	/**
	 * Free space, in KB, of the storage the path lies on; 0 when it cannot be read.
	 */
	public static long getAvailableSizeKB(String path)
	{
		if(TextUtils.isEmpty(path))
		{
			return 0;
		}
		try
		{
			StatFs statFs = new StatFs(path);
			return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024;
		}
		catch(IllegalArgumentException e)
		{
			return 0;
		}
	}

	/**
	 * True when the directory exists, or can be created, and can be written to.
	 */
	public static boolean isDirWritable(String dirPath)
	{
		if(TextUtils.isEmpty(dirPath))
		{
			return false;
		}
		File dir = new File(dirPath);
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		return dir.isDirectory() && dir.canWrite();
	}
}
