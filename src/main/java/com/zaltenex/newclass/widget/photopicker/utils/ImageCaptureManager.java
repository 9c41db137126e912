/*
 * Starts the camera so it writes into a new timestamped JPEG in the public Pictures directory, and
 * remembers that file's path. getTakePictureIntent must run first, since it is the step that sets
 * photoPath. addToGallery and getCurrentPhotoPath read that path afterwards. The save and restore
 * methods carry the path across activity recreation while the camera app is in front.
 */
package com.zaltenex.newclass.widget.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *  * description: 拍照
 *  *
 *  
 */
public class ImageCaptureManager {
    // 当前图片路径
    private String photoPath;
    private Context context;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        // 创建图片文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // Names only have second resolution, so two calls within the same second produce the same
        // file name.
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            // mkdir creates only the last directory level; if that fails, the caller gets an
            // IOException with no message.
            if (!storageDir.mkdir()) {
                Log.e("TAG", "Throwing Errors....");
                throw new IOException();
            }
        }

        File file = new File(storageDir, imageFileName);
        // The path is recorded before any file exists; the camera app is what writes the file to
        // it.
        photoPath = file.getAbsolutePath();
        return file;
    }

    public Intent getTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有应用可以处理拍照
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File file = null;
            file = createImageFile();
            if (file != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 将File转换成Uri
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    Uri uri = Uri.fromFile(file);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
            }
        }
        // If no camera app resolves, the intent is returned without EXTRA_OUTPUT and photoPath
        // keeps its previous value.
        return takePictureIntent;
    }

    /**
     * 添加图片到相册
     */
    public void addToGallery() {
        // 发送拍照完成后的广播
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Without a path from a capture, no broadcast is sent.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return photoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && photoPath != null) {
            // The same key is read back in onRestoreInstanceState, so the two must stay in step.
            savedInstanceState.putString("mCurrentPhotoPath", photoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mCurrentPhotoPath")) {
            photoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }
}
