/*
 * Produces frame thumbnails from the whiteboard service and caches them as PNG files in the app
 * cache directory. generateThumbs compares each frame's update count from the service with the
 * last count it requested, and asks for a new image only when the service reports a higher one.
 * The image arrives asynchronously through ThumbFrameListener, which converts the RGBA bytes to a
 * Bitmap, writes it to disk and hands it to a ThumbReadyListener. getThumb reads the cached file
 * back, so a recycled cell can show a thumbnail without generating it again.
 */
package com.zaltenex.liveclass.view.landscape.whiteboardthumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltenex.liveclass.LiveLog;
import com.zaltenex.whiteboard.WhiteboardService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbGenerator {
  interface ThumbReadyListener {
    void onThumbReady(String frame, Bitmap thumb);
  }

  private WhiteboardService service;
  /**
   * The last update count requested for each frame id; a frame missing from the map counts as 0.
   */
  private Map<String, Integer> frameVersions = new HashMap<>();

  private String cacheDir;

  public ThumbGenerator(Context context, WhiteboardService whiteboardService) {
    service = whiteboardService;

    // Falls back to the internal cache when getExternalCacheDir returns null.
    File baseDir = context.getExternalCacheDir();
    if (baseDir == null) {
      baseDir = context.getCacheDir();
    }

    cacheDir = baseDir.getAbsolutePath() + "/whiteboard/thumb";
    File file = new File(cacheDir);
    if (!file.exists()) {
      if (!file.mkdirs()) {
        LiveLog.error("LC:ThumbGenerator", "cant't create cache dir");
      }
    }

    // Files from an earlier instance are deleted, because frameVersions starts empty and has no
    // record of them.
    clearOldCache();
  }

  public void release() {
    service = null;
  }

  public void generateThumbs(List<String> frames, int width, int height, ThumbReadyListener listener) {
    List<Integer> versions = service.getFrameUpdateTimes(frames);
    for (int i = 0; i < frames.size(); ++i) {
      final String frame = frames.get(i);
      // Example: the stored count is 3 and the service now reports 4, so the image is requested
      // and 4 is stored; on the next refresh 4 is not above 4, so nothing is requested. A frame
      // that reports 0 is never requested.
      int currentVersion = frameVersions.containsKey(frame) ? frameVersions.get(frame) : 0;
      int newVersion = versions.get(i);

      // 检查版本是否更新
      if (currentVersion < newVersion) {
        // The count is stored when the request goes out, not when the image arrives, so the list
        // view's 500 ms refresh does not repeat requests for a frame still being rendered.
        frameVersions.put(frame, newVersion);
        service.getFrameImageData(frame, width, height, new ThumbFrameListener(this, listener));
      }
    }
  }

  public Bitmap getThumb(String frame) {
    return loadThumb(frame);
  }

  static private class ThumbFrameListener implements WhiteboardService.FrameImageListener {
    /**
     * Weak references stop a pending service callback from keeping the generator or the list view
     * alive; if either has been collected, the image is dropped.
     */
    private WeakReference<ThumbGenerator> generatorRef;
    private WeakReference<ThumbReadyListener> adapterRef;

    public ThumbFrameListener(ThumbGenerator generator, ThumbReadyListener listener) {
      generatorRef = new WeakReference<>(generator);
      adapterRef = new WeakReference<>(listener);
    }

    @Override
    public void onFrameImage(byte[] newFrameId, int imageWidth, int imageHeight, byte[] rgbaData) {
      ThumbGenerator generator = generatorRef.get();
      ThumbReadyListener listener = adapterRef.get();
      if (generator != null && listener != null) {
        ByteBuffer buf = ByteBuffer.wrap(rgbaData);
        int[] pixels = new int[imageWidth * imageHeight];
        // ByteBuffer is big-endian by default, so each pixel is read as 0xRRGGBBAA; rotating it
        // right by 8 bits below gives Android's 0xAARRGGBB. rgbaData must hold at least imageWidth
        // * imageHeight * 4 bytes.
        buf.asIntBuffer().get(pixels);
        for (int i = 0; i < pixels.length; ++i) {
          pixels[i] = (pixels[i] >>> 8) | (pixels[i] << 24);
        }

        // RGB_565 drops the alpha channel.
        Bitmap resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
        resultBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

        String frameId = new String(newFrameId, Charset.forName("UTF-8"));
        // The file is written before the listener runs; if the write fails, the error is only
        // printed and the listener still gets the bitmap.
        generator.saveThumb(frameId, resultBitmap);

        listener.onThumbReady(frameId, resultBitmap);
      }
    }
  }

  private void saveThumb(String frame, Bitmap thumb) {
    try {
      // The frame id goes into the file name unchanged; loadThumb builds the same path.
      String fileName = cacheDir + File.separator + frame + ".thumb_cache";
      File file = new File(fileName);
      if (!file.exists()) {
        file.createNewFile();
      }

      FileOutputStream out = new FileOutputStream(file);
      try {
        // PNG is lossless, so the quality value has no effect.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
      } finally {
        out.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private Bitmap loadThumb(String frame) {
    String fileString = cacheDir + File.separator + frame + ".thumb_cache";

    try {
      File file = new File(fileString);
      // Returns null for frames that were never generated; decodeFile also returns null when the
      // file cannot be decoded.
      if (!file.exists()) {
        return null;
      }

      return BitmapFactory.decodeFile(fileString);
    } catch (Exception e) {
    }

    return null;
  }

  private void clearOldCache() {
    File dir = new File(cacheDir);
    if (dir.isDirectory()) {
      File[] childFileList = dir.listFiles();
      for (File childFile : childFileList) {
        // Only files whose names contain the cache suffix are removed.
        if (childFile.isFile() && childFile.getName().indexOf(".thumb_cache") >= 0) {
          childFile.delete();
        }
      }
    }
  }
}
