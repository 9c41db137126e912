/*
 * Prepares a list of image paths for upload and compresses only the large ones. Empty or missing
 * paths are dropped. Small files keep their path, and large ones leave a null slot in the result
 * list and are queued. If nothing is queued, the listener hears back at once; otherwise a progress
 * dialog stays up while a compression task runs, and CompressCallback fills the null slots with
 * its outputs before reporting success or failure.
 */
package com.umeng.pro;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.dialog.DialogExt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressHelper {

    public interface CompressListener {
        void onError(String title, String msg);

        void onSuccess(List<String> files);
    }

    /**
     * 压缩图片
     *
     * @param context context
     * @param isH5    true 时使用更大的压缩阈值
     * @param images  原图片
     * @param listener 图片压缩回调
     */
    public static void compressImages(Context context, boolean isH5, List<String> images, final CompressListener listener) {
        // Sizes are in bytes, with 1000 per kilobyte. For H5, files under 4,800,000 bytes pass as
        // they are and larger ones are compressed toward 2000 KB. Otherwise 500,000 bytes is both
        // the threshold and the target. For example, a 3,000,000-byte photo is compressed on the
        // normal path but passed through unchanged for H5.
        long minCompressSize;
        long maxCompressSize;
        if (isH5) {
            minCompressSize = 4800L * 1000L;
            maxCompressSize = 2000L * 1000L;
        } else {
            minCompressSize = 500L * 1000L;
            maxCompressSize = 500L * 1000L;
        }

        final List<String> resultList = new ArrayList<>();
        final List<String> compressList = new ArrayList<>();
        // Dropped paths get no slot, so the result list can be shorter than images.
        for (int i = 0; i < images.size(); i++) {
            String url = images.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            File sourceFile = new File(url);
            if (!sourceFile.exists()) {
                continue;
            }

            long length = sourceFile.length();
            //小于minCompressSize不压缩
            if (length < minCompressSize) {
                resultList.add(url);
            } else {
                // Each null marks where a compressed output belongs; compressList holds the queued
                // paths in the same order as these nulls, and CompressCallback relies on that
                // order.
                resultList.add(null);
                compressList.add(url);
            }
        }

        // With nothing to compress, the listener is answered synchronously and no dialog is
        // created.
        if (compressList.size() <= 0) {
            notifyCompressed(listener, resultList);
            return;
        }

        // The dialog is dismissed both in the catch below and in the callback, so it is shown only
        // while the task is pending.
        final Dialog dialog = createProgressDialog(context);
        showDialog(dialog);

        try {
            String[] files = toStringArray(compressList);
            ImageCompressor.Options option = new ImageCompressor.Options();
            // Converts the byte limit to kilobytes; for example, 2,000,000 becomes 2000.
            option.maxSizeKb = maxCompressSize / 1000L;
            ResultCallback5 callback = new CompressCallback(dialog, listener, resultList);
            CompressTask compressTask = ImageCompressor.with().load(files).build();
            compressTask.setOptions(option);
            compressTask.start(callback);
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog(dialog);
            notifyFailed(listener, "图片压缩失败", e.getMessage());
        }
    }

    private static Dialog createProgressDialog(Context activity) {
        Dialog dialog = new DialogExt(activity, R.style.lc_dialog_fullscreen_dim);
        dialog.setContentView(R.layout.lc_dialog_processing);
        return dialog;
    }

    private static String[] toStringArray(List<String> files) {
        String[] strs = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            strs[i] = files.get(i);
        }
        return strs;
    }

    private static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * A null listener turns notification into a no-op; the other small helpers treat a null dialog
     * the same way.
     */
    private static void notifyCompressed(CompressListener listener, List<String> files) {
        if (listener != null) {
            listener.onSuccess(files);
        }
    }

    private static void notifyFailed(CompressListener listener, String err, String msg) {
        if (listener != null) {
            listener.onError(err, msg);
        }
    }

    /**
     * Holds the dialog, the listener and the same result list with its null placeholders until the
     * compression task reports back.
     */
    private static class CompressCallback implements ResultCallback5 {
        private Dialog dialog;
        private List<String> files;
        private CompressListener listener;

        public CompressCallback(Dialog dialog, CompressListener listener, List<String> files) {
            this.dialog = dialog;
            this.listener = listener;
            this.files = files;
        }

        @Override
        public void onResult(boolean success, String[] results, Throwable throwable) {
            // Dismissing first closes the dialog on both success and failure.
            dismissDialog(dialog);

            if (success && results != null) {
                // Each result fills the first remaining null, so outputs are matched to inputs
                // purely by order. For example, [A, null, null] with results B' and C' becomes [A,
                // B', C']. A slot with no matching result stays null in the list given to
                // onSuccess.
                for (String result : results) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i) == null) {
                            files.set(i, result);
                            break;
                        }
                    }
                }

                notifyCompressed(listener, files);
            } else {
                throwable.printStackTrace();
                notifyFailed(listener, "图片压缩失败", throwable.getMessage());
            }
        }
    }
}
