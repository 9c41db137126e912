/*
 * Returns the folder for cropped question images: QA/CroppedImg on mounted external storage,
 * otherwise CroppedImg under the app cache directory. The folder is created if absent, and the
 * File is returned even if mkdirs fails.
 */
package com.zaltenex.newclass.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 用来获取问题图片上传中，保存截取后的图片的文件夹路径
 */
public class CroppedImageDirs {

    public static File getCroppedImgDir(Context context){
        File parent;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            parent = new File(sdCardDir, "QA");
        } else {
            parent = context.getCacheDir();
        }

        File dir = new File(parent, "CroppedImg");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }
}
