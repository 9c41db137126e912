/*
 * Compresses images in batches through ImageProcessor, taking Uris, resource ids, Files or
 * Bitmaps, plus a single-Uri task that the Uri batch reuses for each element. Each batch task
 * returns null for a null array. Otherwise it returns a BatchCompressResult with one results slot
 * per input, and its anyCompressed flag is set once any slot is non-null. Per-item names come from
 * resolveFileNames and are written into the shared request's fileName just before that item is
 * compressed, so items are processed one after another on the same config object.
 */
package com.umeng.pro;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 压缩任务
 *
 */
public class ImageTasks {
    /**
     * Returns exactly mArgsSize names when config is an ImageConfig.Names with a non-empty list.
     * Longer lists are truncated and shorter ones padded with null, so names {"a","b"} with size 3
     * give {"a","b",null}. Returns null for a null config, a size of 0, or a Names config with no
     * names.
     */
    private static String[] resolveFileNames(ImageConfig.Base config, int mArgsSize) {
        if (config != null && mArgsSize > 0) {
            if (config instanceof ImageConfig.Names) {
                String[] fileNames = ((ImageConfig.Names) config).names;
                if (fileNames != null && fileNames.length > 0) {
                    String[] ret = new String[mArgsSize];
                    if (fileNames.length >= mArgsSize) {
                        System.arraycopy(fileNames, 0, ret, 0, mArgsSize);
                    } else {
                        for (int i = 0; i < mArgsSize; ++i) {
                            try {
                                // Indexes beyond the shorter list throw
                                // ArrayIndexOutOfBoundsException, which is caught to leave that
                                // slot null.
                                ret[i] = fileNames[i];
                            } catch (Exception e) {
                                ret[i] = null;
                            }
                        }
                    }
                    return ret;
                }
            } else {
                // Any other config type has its fileName cleared as a side effect, so a name set
                // earlier is not reused for the batch.
                config.fileName = null;
            }
        }
        return null;
    }

    public static final class UriArrayTask extends LoadTask {
        private Uri[] uris;

        /**
         *
         * @param config    参数配置项
         * @param useCache  是否使用缓存：true 使用；false 不使用
         * @param uris  多个图像源Uri
         */
        public UriArrayTask(ImageConfig.Base config, boolean useCache, Uri[] uris) {
            super(config, useCache);
            this.uris = uris;
        }

        @Override
        public BatchCompressResult call() throws Exception {
            // A null array returns null rather than an empty result, so callers must check before
            // reading results.
            if (uris == null) {
                return null;
            }
            BatchCompressResult ur = new BatchCompressResult();
            ur.results = new CompressResult[uris.length];
            String[] fileNames = resolveFileNames(request, uris.length);
            for (int i = 0; i < uris.length; ++i) {
                Uri uri = uris[i];
                // A null Uri leaves a null slot and does not touch anyCompressed.
                if (uri == null) {
                    ur.results[i] = null;
                } else {
                    // The length check holds whenever fileNames is non-null, since
                    // resolveFileNames sizes it to the input length; a null name in the padded
                    // tail also overwrites the previous one.
                    if (request != null && fileNames != null && fileNames.length == uris.length) {
                        request.fileName = fileNames[i];
                    }
                    // The nested task shares this request and cache flag, so it sees the name set
                    // above and may replace it with the Uri's own path when useAbsolutePath is on.
                    CompressResult r = new SingleUriTask(request, useCache, uri).call();
                    if (r != null) {
                        ur.anyCompressed = true;
                    }
                    ur.results[i] = r;
                }
            }
            return ur;
        }
    }

    /**
     * 多个资源id图像源，返回BatchCompressResult结果
     */
    public static final class ResourceIdArrayTask extends LoadTask {
        private int[] resourceIds;

        /**
         *
         * @param config    每一个资源id对应的选项配置
         * @param useCache  是否使用缓存：true 使用；false 不使用
         * @param resourceIds 多个资源id
         */
        public ResourceIdArrayTask(ImageConfig.Base config, boolean useCache, int[] resourceIds) {
            super(config, useCache);
            this.resourceIds = resourceIds;
        }

        @Override
        public BatchCompressResult call() throws Exception {
            if (resourceIds == null) {
                return null;
            }
            BatchCompressResult ur = new BatchCompressResult();
            ur.results = new CompressResult[resourceIds.length];
            String[] fileNames = resolveFileNames(request, resourceIds.length);
            for (int i = 0; i < resourceIds.length; ++i) {
                // Resource ids have no null case, so every index is decoded and compressed.
                Bitmap bitmap = ImageProcessor.decodeResource(resourceIds[i], request);
                if (request != null && fileNames != null && fileNames.length == resourceIds.length) {
                    request.fileName = fileNames[i];
                }
                CompressResult r = ImageProcessor.compress(bitmap, request, useCache, true);
                if (r != null) {
                    ur.anyCompressed = true;
                }
                ur.results[i] = r;
            }
            return ur;
        }
    }

    /**
     * 图像源文件集合（File[]），返回BatchCompressResult结果
     */
    public static final class FileArrayTask extends LoadTask {

        private File[] files;

        /**
         *
         * @param config 配置项
         * @param useCache  是否使用缓存：true 使用；false 不使用
         * @param files 多个图像源文件对象
         */
        public FileArrayTask(ImageConfig.Base config, boolean useCache, File[] files) {
            super(config, useCache);
            this.files = files;
        }

        @Override
        public BatchCompressResult call() throws Exception {
            if (files == null) {
                return null;
            }
            BatchCompressResult ur = new BatchCompressResult();
            ur.results = new CompressResult[files.length];
            String[] fileNames = resolveFileNames(request, files.length);
            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                if (file != null) {
                    FileInputStream fi = null;
                    try {
                        if (request != null) {
                            if (fileNames != null && fileNames.length == files.length) {
                                request.fileName = fileNames[i];
                            }
                            // useAbsolutePath takes precedence: the file's absolute path replaces
                            // any name from the configured list.
                            if (request.useAbsolutePath) {
                                request.fileName = file.getAbsolutePath();
                            }
                        }
                        // The stream is closed in finally even when decoding or compression
                        // throws. Such an exception leaves call, so later files are not processed,
                        // and close failures are ignored.
                        fi = new FileInputStream(file);
                        CompressResult r = ImageProcessor.compress(BitmapOptionsFactory.decodeStream(fi), request, useCache, true);
                        if (r != null) {
                            ur.anyCompressed = true;
                        }
                        ur.results[i] = r;
                    } finally {
                        if (fi != null) {
                            try {
                                fi.close();
                            } catch (IOException e) {

                            }
                        }
                    }
                } else {
                    ur.results[i] = null;
                }
            }
            return ur;
        }
    }

    /**
     * 图像源Bitmap集合
     */
    public static final class BitmapArrayTask extends LoadTask {

        private Bitmap[] bitmaps;

        /**
         *
         * @param config 资源id对应的配置项
         * @param useCache  是否使用缓存：true 使用；false 不使用
         * @param bitmaps 要压缩的位图
         */
        public BitmapArrayTask(ImageConfig.Base config, boolean useCache, Bitmap[] bitmaps) {
            super(config, useCache);
            this.bitmaps = bitmaps;
        }

        @Override
        public BatchCompressResult call() throws Exception {
            if (bitmaps == null) {
                return null;
            }
            BatchCompressResult ur = new BatchCompressResult();
            ur.results = new CompressResult[bitmaps.length];
            String[] fileNames = resolveFileNames(request, bitmaps.length);
            for (int i = 0; i < bitmaps.length; ++i) {
                // Each source bitmap goes through decodeBitmap with the request before
                // compression.
                Bitmap bitmap = ImageProcessor.decodeBitmap(bitmaps[i], request);
                if (request != null && fileNames != null && fileNames.length == bitmaps.length) {
                    request.fileName = fileNames[i];
                }
                // The last compress argument is false here, where the Uri, resource and File tasks
                // pass true.
                CompressResult r = ImageProcessor.compress(bitmap, request, useCache, false);
                if (r != null) {
                    ur.anyCompressed = true;
                }
                ur.results[i] = r;
            }
            return ur;
        }
    }

    /**
     * 单个Uri任务
     */
    public static final class SingleUriTask extends SingleLoadTask {
        private Uri uri;

        /**
         * @param request   压缩请求
         * @param useCache 是否使用缓存 ture or false
         * @param uri 图像源Uri
         */
        public SingleUriTask(ImageConfig.Base request, boolean useCache, Uri uri) {
            super(request, useCache);
            this.uri = uri;
        }

        @Override
        public CompressResult call() throws Exception {
            Bitmap bitmap = ImageProcessor.decodeUri(uri, request);
            // Only file and document Uris have their resolved path used as fileName; other Uris
            // keep whatever name the request already had.
            if (request != null && request.useAbsolutePath && (UriResolver.isFileUri(uri) || UriResolver.isDocumentUri(uri))) {
                String file = UriResolver.resolvePath(uri);
                request.fileName = file;
            }
            // Returns the single CompressResult directly, with no batch wrapper.
            return ImageProcessor.compress(bitmap, request, useCache, true);
        }
    }

}
