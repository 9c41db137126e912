/*
 * A full-screen dialog that previews an image from a URL and can save that image to the device
 * gallery. Tapping the image closes the dialog. The download button runs a background task that
 * finds the image loader's cached copy of the URL and stamps an EXIF date/time into it. Back on
 * the main thread, the task registers the file with the gallery and shows a result toast.
 * loadImage must be called before a download, because the task looks up the cached file by the
 * stored URL.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.ghost.utils.FileNameUtils;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewDialog extends DialogExt {

    /**
     * Set by loadImage and read by the save task to find the cached file.
     */
    private String imageUrl;
    private ImageView imageView;
    /**
     * Disabled for the length of a save, so a second save cannot start while one is running.
     */
    private View downloadButton;

    public PreviewDialog(@NonNull Context context) {
        super(context, R.style.lc_dialog_fullscreen_dim);
        applyFullscreenStyle();
        setContentView(R.layout.lc_dlg_image_preview);
        imageView = (ImageView)findViewById(R.id.lc_dlg_image_preview_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        downloadButton = findViewById(R.id.lc_dlg_image_preview_download);
        downloadButton.setClickable(true);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                saveImage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void saveImage() {
        // A new task is created per click because an AsyncTask instance can only be executed once.
        final SaveImageTask task = new SaveImageTask();
        task.execute();
    }

    public void loadImage(String url, int width, int height) {
        this.imageUrl = url;
        ImageLoader.ImageOptions options = new ImageLoader.ImageOptions();
        options.width = R.drawable.lc_photo_loading_place_holder;
        options.circle = true;
        options.borderColor = AppLayout.longSide;
        options.borderWidth = AppLayout.shortSide;
        options.scaleType = ImageLoader.ScaleType.fitCenter;
        options.cornerRadius = 0.5f;
        ImageLoader.getInstance().loadImage(getContext(),url, imageView, options);
    }

    private class SaveImageTask extends AsyncTask<Void, Void , String> {

        /**
         * Starts false and becomes true only when every gallery step in saveToGallery succeeds;
         * onPostExecute reads it to choose the toast.
         */
        private boolean saved;

        private void saveToGallery(String path) {
            try {
                // Registers the file with the media scanner, inserts it into MediaStore and
                // broadcasts a scan request. Any exception is logged, and a failure toast is
                // shown afterwards.
                MediaScannerConnection.scanFile(getContext(), new String[] { path }, null, null);
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), path,
                        FileNameUtils.getFileName(path), null);
                getContext().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
                saved = true;
            }catch (Exception e) {
                Log.v("PreviewDialog", "insertImage error " + e.getMessage());
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null && !dir.exists()) dir.mkdirs();

            String path = null;
            // The saved file is the loader's cached copy (requested at 100x100), not a new
            // download, so nothing is saved if the image was never cached.
            File cache = ImageLoader.getInstance().getCachedFile(getContext(),imageUrl, 100, 100);
            if (cache != null) {
                path = cache.getAbsolutePath();
            }
            if (!TextUtils.isEmpty(path)) {
                //添加exif时间信息
                try {
                    // EXIF DateTime uses colons in the date part as well as the time, which is why
                    // the pattern is not the usual dash form.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                    String datetime = sdf.format(new Date().getTime());
                    ExifInterface exifInterface = new ExifInterface(path);
                    exifInterface.setAttribute(ExifInterface.TAG_DATETIME,datetime);
                    // Writes the tag into the cached file itself. An IOException only skips the
                    // tag; the path is still returned and the save continues.
                    exifInterface.saveAttributes();
                }catch (IOException io) {
                    io.printStackTrace();
                }
            } else {
                LiveLog.error("PreviewDialog","can't get cache file from mImageLoader!");
            }
            // Null when no cached file was found, which onPostExecute treats as failure.
            return path;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work. It blocks cancelling the dialog
            // and double clicks until onPostExecute restores both.
            setCancelable(false);
            downloadButton.setEnabled(false);
        }

        @Override
        protected void onPostExecute(String s) {
            if (!TextUtils.isEmpty(s)) {
                // The gallery registration runs here on the main thread, after the EXIF write has
                // finished in the background.
                saveToGallery(s);
                Toast.makeText(getContext(), saved ? "图像已保存到相册" : "图像保存失败",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(),"图像保存失败",
                        Toast.LENGTH_SHORT).show();
            }
            setCancelable(true);
            downloadButton.setEnabled(true);
        }
    }
}
