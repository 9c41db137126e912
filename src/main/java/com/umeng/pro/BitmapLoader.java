/*
 * Produces bitmaps bounded to at most 1280 px on their longer side from three sources: an existing
 * bitmap, encoded bytes, or a resource ID. The decoding paths first read the image size, pick a
 * power-of-two sample size, and decode at that reduced size. All paths then shrink to the limit
 * with scaleToMax. When both requested dimensions are positive, they finally cut a centred crop
 * with cropCenter. The boolean passed to the helpers decides whether intermediate bitmaps may be
 * recycled: true on decode paths, whose bitmaps are created here, and false when the caller
 * supplied the bitmap.
 */
package com.umeng.pro;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Pair;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * The helpers get false here, so the caller's src is never recycled; only intermediates
     * created along the way may be.
     */
    public static Bitmap scaleBitmap(Bitmap src, ImageConfig.Options opts, boolean isOrigSourceFile) {
        if (src == null || src.isRecycled()) return null;

        opts = opts == null ? new ImageConfig.Options() : opts;
        int w = opts.width;
        int h = opts.height;
        Pair<Integer, Integer> firstOpts = BitmapOptionsFactory.getScreenSize();

        boolean byReqRect;
        byReqRect = w > 0 && h > 0;
        Bitmap ret = null;
        if (isOrigSourceFile) {
            // Size limit: with a requested rectangle it is the larger side capped at 1280 (400x300
            // gives 400). Without one it is the second value of the screen-size pair when both
            // values are below 1280, and 1280 otherwise.
            if (firstOpts.second < 1280
                    && firstOpts.first < 1280) {
                int maxSize = byReqRect ? Math.min(1280, Math.max(w, h)) : firstOpts.second;
                ret = scaleToMax(src, maxSize, false);
            } else {
                int maxSize = (byReqRect ? Math.min(1280, Math.max(w, h)) : 1280);
                ret = scaleToMax(src, maxSize, false);
            }
        } else {
            int maxSize = (byReqRect ? Math.min(1280, Math.max(w, h)) : 1280);
            ret = scaleToMax(src, maxSize, false);
        }
        if (ret == null) return null;

        // Cropping happens only when both requested dimensions are positive; otherwise the scaled
        // bitmap is returned as is.
        if (byReqRect) {
            ret = cropCenter(ret, w, h, false);
        }
        return ret;
    }

    public static Bitmap decodeBytes(byte[] bytes, ImageConfig.Options opts, boolean isOrigSourceFile) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        opts = opts == null ? new ImageConfig.Options() : opts;

        // The dimensions are read from the encoded bytes before any decoding, so the sample size
        // can be chosen up front. Unreadable data yields null.
        Pair<Integer, Integer> sizePair = ImageSizeReader.readSize(bytes);
        if (sizePair == null) {
            return null;
        }

        int outW = sizePair.first;
        int outH = sizePair.second;
        int w = opts.width;
        int h = opts.height;

        Bitmap ret = null;
        Pair<Integer, Integer> firstOpts = BitmapOptionsFactory.getScreenSize();

        boolean byReqRect;
        byReqRect = w > 0 && h > 0;

        if (isOrigSourceFile) {
            if (firstOpts.second < 1280 && firstOpts.first < 1280) {
                int maxSize = byReqRect ? Math.min(1280, Math.max(w, h)) : firstOpts.second;
                // The sampled bitmap is created here, so scaleToMax gets true and recycles it
                // whenever a further scaled copy replaces it.
                ret = scaleToMax(decodeBytesSampled(bytes, calculateSampleSize(outW, outH, maxSize), opts), maxSize, true);
            } else {
                int maxSize = (byReqRect ? Math.min(1280, Math.max(w, h)) : 1280);
                ret = scaleToMax(decodeBytesSampled(bytes, calculateSampleSize(outW, outH, maxSize), opts), maxSize, true);
            }
        } else {
            int maxSize = (byReqRect ? Math.min(1280, Math.max(w, h)) : 1280);
            ret = scaleToMax(decodeBytesSampled(bytes, calculateSampleSize(outW, outH, maxSize), opts), maxSize, true);
        }

        if (ret == null) return null;

        if (byReqRect) {
            ret = cropCenter(ret, w, h, true);
        }
        return ret;
    }

    /**
     * Same flow as decodeBytes, except the pixels come from a resource through loadResource;
     * exceptions from opening the resource propagate.
     */
    public static Bitmap decodeResourceId(int resourceId, ImageConfig.Options opts, boolean isOrigSourceFile) throws Exception {
        opts = opts == null ? new ImageConfig.Options() : opts;

        Pair<Integer, Integer> sizePair = ImageSizeReader.readSize(resourceId);
        if (sizePair == null) {
            return null;
        }

        int outW = sizePair.first;
        int outH = sizePair.second;
        int w = opts.width;
        int h = opts.height;

        Bitmap ret = null;
        Pair<Integer, Integer> firstOpts = BitmapOptionsFactory.getScreenSize();

        boolean byReqRect;
        byReqRect = w > 0 && h > 0;

        if (isOrigSourceFile) {
            if (firstOpts.second < 1280 && firstOpts.first < 1280) {
                int maxSize = byReqRect ? Math.min(1280, Math.max(w, h)) : firstOpts.second;
                ret = scaleToMax(loadResource(resourceId, calculateSampleSize(outW, outH, maxSize), opts), maxSize, true);
            } else {
                int maxSize = (byReqRect ? Math.min(1280, Math.max(w, h)) : 1280);
                ret = scaleToMax(loadResource(resourceId, calculateSampleSize(outW, outH, maxSize), opts), maxSize, true);
            }
        } else {
            int maxSize = (byReqRect ? Math.min(1280, Math.max(w, h)) : 1280);
            ret = scaleToMax(loadResource(resourceId, calculateSampleSize(outW, outH, maxSize), opts), maxSize, true);
        }

        if (ret == null) return null;

        if (byReqRect) {
            ret = cropCenter(ret, w, h, true);
        }
        return ret;
    }


    /**
     * Example: a 1280x640 source and a 400x300 target. The source ratio 2 exceeds 1.33, so the
     * scale is 300/640 = 0.469, giving 600x300. The crop then starts at (100, 0) and is 400x300.
     */
    private static Bitmap cropCenter(Bitmap src, int dstWidth, int dstHeight, boolean isOrigSourceFile) {
        Bitmap ret = src;
        Matrix m = new Matrix();
        float rw = src.getWidth();
        float rh = src.getHeight();
        // scale so the shorter side fits, unless the scale is already close to 1
        if (rw / rh > (float) dstWidth / dstHeight) {
            float scale = dstHeight / rh;
            // A scale between 0.9 and 1 is skipped. The slight excess size is removed by the crop
            // instead of costing an extra bitmap copy.
            if (scale < 0.9F || scale > 1f) {
                m.setScale(scale, scale);
            } else {
                m = null;
            }
        } else {
            float scale = dstWidth / rw;
            if (scale < 0.9F || scale > 1f) {
                m.setScale(scale, scale);
            } else {
                m = null;
            }
        }

        if (null != m) {
            ret = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        }

        // The source is recycled only when the caller allowed it and a scaled copy now replaces
        // it.
        if (isOrigSourceFile && ret != src) {
            src.recycle();
        }

        int dx1 = Math.max(0, ret.getWidth() - dstWidth);
        int dy1 = Math.max(0, ret.getHeight() - dstHeight);
        Bitmap bitmap = ret;
        ret = Bitmap.createBitmap(ret, dx1 / 2, dy1 / 2, dstWidth, dstHeight);
        // The uncropped intermediate is recycled when the crop produced a new bitmap. The caller's
        // own bitmap is spared unless recycling was allowed.
        if (ret != bitmap && (isOrigSourceFile || bitmap != src)) {
            bitmap.recycle();
        }
        return ret;
    }

    private static Bitmap decodeBytesSampled(byte[] bytes, int sampleSize, ImageConfig.Options opts) {
        BitmapFactory.Options bmOptions = BitmapOptionsFactory.createOptions();
        bmOptions.inPreferredConfig = opts.preferredConfig;
        bmOptions.inSampleSize = sampleSize;
        Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bmOptions);
        return BitmapTransformer.transform(src, bytes);
    }


    /**
     * Decodes a raw resource through the shared ImageConfig context at the given sample size and
     * passes the result with its ID to BitmapTransformer.
     */
    public static Bitmap loadResource(int id, int sampleSize, ImageConfig.Options opts) throws Exception {
        Resources resources = ImageConfig.getInstance().getContext().getResources();
        InputStream is = null;
        Bitmap ret = null;
        try {
            TypedValue value = new TypedValue();
            is = resources.openRawResource(id, value);

            BitmapFactory.Options bmOptions = BitmapOptionsFactory.createOptions();
            bmOptions.inPreferredConfig = opts.preferredConfig;
            bmOptions.inSampleSize = sampleSize;
            ret = BitmapFactory.decodeStream(is, null, bmOptions);
            return BitmapTransformer.transform(ret, id);
        } finally {
            // Close failures are ignored, so a successfully decoded bitmap is still returned.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }


        }
    }


    /**
     * Uniform downscale so the longer side equals maxSize; 2000x1000 with maxSize 1280 becomes
     * 1280x640. Images already within the limit are returned unchanged.
     */
    private static Bitmap scaleToMax(Bitmap src, int maxSize, boolean btherSourceFile) {
        if (src == null) return null;

        int w = src.getWidth();
        int h = src.getHeight();
        int max = Math.max(w, h);

        if (max > maxSize) {
            Matrix m = new Matrix();
            float scale = (float) maxSize / max;
            m.postScale(scale, scale);
            Bitmap tmp = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
            if (btherSourceFile) {
                src.recycle();
            }
            return tmp;
        } else {
            return src;
        }
    }

    /**
     * Only the longer side counts, so a 4000x300 image is sampled as if it were square.
     */
    private static int calculateSampleSize(int w, int h, int reqSize) {
        int max = Math.max(w, h);

        return computeSampleSize(max, reqSize);
    }

    // largest power of two that still keeps maxNumOfPixels at or above minSideLength times it
    private static int computeSampleSize(int maxNumOfPixels, int minSideLength) {
        // Trace for 4000 and 1280: 4000 is not below 2560, so the candidate becomes 2; 4000 is
        // below 5120, so the result is 2. Any value below twice the limit, such as 1000, gives 1.
        int exponent = 1;
        int initialSize = 1;

        while (true) {
            int roundedSize = (int) Math.pow(2.0D, exponent);
            if (maxNumOfPixels < minSideLength * roundedSize) {
                return initialSize;
            }
            exponent++;
            initialSize = roundedSize;
        }
    }



}
