package com.umeng.pro;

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
}
