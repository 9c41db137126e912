/*
 * Static helpers that load, orient, scale, rotate, crop, re-encode and save Android bitmaps, and
 * that capture a view and build image file names. The scale, JPEG and crop helpers follow one
 * pattern: they build a new bitmap or byte array from the input, then recycle the input only when
 * the caller passes recycle=true and it is not already recycled, so that caller must use only the
 * result afterwards. isEmptyBitmap makes scaleBitmap, compressToJpeg and compressToMaxSize return
 * null for null or zero-sized input; cropBitmap checks only for null, and the remaining methods
 * have no such guard.
 */
package com.lorlanex.android.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {

    /**
     * Returns null for a null or empty path without touching the file system; otherwise returns
     * BitmapFactory's full-size decode, which is itself null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * A bitmap with either side equal to 0 counts as empty, the same as null, so callers return
     * null instead of scaling or compressing it.
     */
    private static boolean isEmptyBitmap(Bitmap b) {
        return b == null || b.getWidth() == 0 || b.getHeight() == 0;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation for rotateBitmap; mirrored
     * orientations, a missing tag and an unreadable file all yield 0, so the result is always 0,
     * 90, 180 or 270.
     */
    public static int getExifRotation(String imageFile) {
        int degrees;
        try {

            int orientation = new ExifInterface(imageFile).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as unrotated rather than failing the
            // caller.
            e.printStackTrace();
            degrees = 0;
        }

        return degrees;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        return scaleBitmap(bitmap, targetWidth, targetHeight, false);
    }

    /**
     * Resamples with filtering to exactly targetWidth x targetHeight and ignores the source aspect
     * ratio; the source is recycled only after the copy exists.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,
                                     int targetWidth,
                                     int targetHeight, boolean recycle) {
        if (isEmptyBitmap(bitmap)) {
            return null;
        }
        Bitmap ret = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return ret;
    }

    /**
     * createBitmap applies the rotation matrix to the whole bitmap with filtering, so a 90 or 270
     * degree turn swaps width and height; a null bitmap throws NullPointerException at getWidth.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Round-trips through JPEG at a quality of 0..100 (anything else returns null) and decodes the
     * bytes back, so the returned bitmap carries JPEG artefacts and has no alpha; the source is
     * recycled only after its bytes are captured.
     */
    public static Bitmap compressToJpeg(Bitmap bitmap, int quality, boolean recycle) {
        if (isEmptyBitmap(bitmap) || quality < 0 || quality > 100) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        byte[] jpegImageData = baos.toByteArray();
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return BitmapFactory.decodeByteArray(jpegImageData, 0, jpegImageData.length);
    }

    /**
     * Searches downward for a JPEG quality that fits maxByteSize, starting at 100 in steps of 5,
     * so it encodes at most 21 times (100, 95, ..., 0). Example: if quality 100 gives 80 KB
     * against a 32 KB limit, it retries at 95, 90 and so on until the output is at most 32 KB. It
     * returns null when even quality 0 is too large, and in that case the source is not recycled.
     */
    public static byte[] compressToMaxSize(Bitmap bitmap, long maxByteSize, boolean recycle) {
        if (isEmptyBitmap(bitmap) || maxByteSize <= 0) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length > maxByteSize) {
            quality -= 5;
            // stop before compressing with a quality outside 0..100
            if (quality < 0) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        if (quality < 0) {
            return null;
        }

        byte[] jpegImageData = baos.toByteArray();
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return jpegImageData;
    }

    /**
     * Writes at a fixed quality of 80, which PNG ignores, and defaults to JPEG when format is
     * null. Failures to open or flush the file propagate as IOException, while errors on close are
     * swallowed by closeQuietly in finally.
     */
    public static void saveBitmap(Bitmap bitmap,
                                  String file,
                                  Bitmap.CompressFormat format) throws IOException {
        if (format == null) {
            format = Bitmap.CompressFormat.JPEG;
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(new File(file));
            bitmap.compress(format, 80, os);
            os.flush();
        } finally {
            IOUtils.closeQuietly(os);
        }
    }

    /**
     * Crops to the largest region with the aspect maxWidthCropRatio:maxHeightCropRatio, which must
     * both be non-zero: it keeps the full width when the image is too tall, and the full height
     * otherwise. Example at 5:4 on 1000x1000: 1000 > 1000*4/5 = 800, so the result is 1000x800, at
     * y = 100 when fromCenter and at y = 0 otherwise. Integer division rounds the cut side down.
     */
    public static Bitmap cropBitmap(Bitmap bitmap,
                                    int maxWidthCropRatio,
                                    int maxHeightCropRatio, boolean fromCenter, boolean recycle) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wNew;
        int hNew;
        int x = 0;
        int y = 0;

        if (h > w * maxHeightCropRatio / maxWidthCropRatio) {
            wNew = w;
            hNew = w * maxHeightCropRatio / maxWidthCropRatio;
            y = fromCenter ? (h - hNew) / 2 : 0;
        } else {
            wNew = h * maxWidthCropRatio / maxHeightCropRatio;
            hNew = h;
            x = fromCenter ? (w - wNew) / 2 : 0;
        }

        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, wNew, hNew, null, false);
        if (recycle && bitmap != null && !bitmap.equals(cropped) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return cropped;
    }

    /**
     * Bitmap.createBitmap copies the drawing cache before caching is switched off again, so the
     * returned bitmap stays valid after the view drops its cache.
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The name has one-second resolution in local time, so two calls within the same second return
     * the same name.
     */
    public static String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String str = dateFormat.format(date);
        str += ".jpg";
        return str;
    }

    /**
     * Lossless PNG encoding of the whole bitmap; unlike WxShare.toPngBytes, this never recycles
     * the source.
     */
    public static byte[] toPngBytes(@NonNull Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
