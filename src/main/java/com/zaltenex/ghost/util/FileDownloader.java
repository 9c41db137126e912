/*
 * Fetches a url on OkHttp's background threads and writes the body to dir under the url's last
 * path part. It streams into a ".part" file first, then renames it to the target. The calls map
 * tracks the downloads in flight by url, so a second start for the same url is skipped. cancel
 * removes the entry and aborts the call; each callback removes only its own call.
 */
package com.zaltenex.ghost.util;

import com.zaltenex.ghost.utils.FileNameUtils;
import com.zaltenex.whiteboard.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files into one folder, each under the last part of its url; a file already there is
 * not fetched again. A cancelled or failed download leaves no file behind.
 */
public class FileDownloader implements Downloader {

    /**
     * One static client serves every FileDownloader, so all instances share its connection pool
     * and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String dir;
    private final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();

    public FileDownloader(String dir) {
        this.dir = dir;
    }

    @Override
    public void start(final String url, DownloadListener listener) {
        final File target = new File(dir, FileNameUtils.getFileName(url));
        // A finished file counts as done even if it came from another source with the same name,
        // for example two urls ending in "a.png".
        if (target.exists() || calls.containsKey(url)) {
            return;
        }
        Call call = client.newCall(new Request.Builder().url(url).build());
        calls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The two-argument remove deletes the entry only while it still maps to this call,
                // so a newer call started after a cancel stays tracked.
                calls.remove(url, call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Writing to a separate .part file means the target name appears only after the
                // whole body has been written.
                File part = new File(target.getPath() + ".part");
                try {
                    if (response.isSuccessful()) {
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                        // After a successful rename the .part file no longer exists, so the delete
                        // below does nothing. After a non-2xx response or a write error, the
                        // delete removes the partial file.
                        part.renameTo(target);
                    }
                } finally {
                    part.delete();
                    response.close();
                    calls.remove(url, call);
                }
            }
        });
    }

    @Override
    public void cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
