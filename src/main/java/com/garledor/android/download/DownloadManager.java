/*
 * Stores download tasks as rows of a local SQLite table and runs each on a two-thread pool,
 * resuming partial files with an HTTP Range request. Public calls first change a row's status and
 * control columns, then start or cancel the worker future kept in running. The worker re-reads the
 * row, checks the network and the mobile-data setting, claims the row by moving it to RUNNING, and
 * streams into the file while writing progress and a per-task speed back. running and speeds are
 * shared by callers and workers and touched only under the instance's monitor; control 1 marks a
 * user pause that resumeAll skips.
 */
package com.garledor.android.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's download engine: one per process, reached through getInstance. Tasks are rows of its
 * own database (columns as in {@link #COLUMNS}); downloads run as futures on its workers and resume
 * from the bytes already on disk. pauseAll stops every running one (logout, no network, mobile
 * network without the user's consent).
 */
public class DownloadManager {

    private static final String TABLE = "downloads";

    /**
     * Every query returns these columns in this order, and taskFromCursor reads them by name.
     */
    static final String[] COLUMNS = {"_id", "uri", "mimetype", "title", "_data", "notificationclass", "control",
            "status", "total_bytes", "current_bytes", "error_code"};

    /**
     * A status from 200 to 299 counts as finished; pause, resume and the downloading queries only
     * touch rows outside that range.
     */
    private static final String UNFINISHED = "status NOT BETWEEN 200 AND 299";

    private static final String FINISHED = "status BETWEEN 200 AND 299";

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance.
     */
    private static volatile DownloadManager instance;

    private final Context context;

    private final SQLiteOpenHelper dbHelper;

    /**
     * At most two tasks transfer at once; further submissions queue inside the executor.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(2);

    /**
     * Future per task id; a finished future stays until start replaces it or cancel removes it.
     */
    private final Map<Long, Future<?>> running = new HashMap<>();

    /**
     * Bytes per second per task, present only while its worker is transferring.
     */
    private final Map<Long, Long> speeds = new HashMap<>();

    private final SharedPreferences prefs;

    private DownloadManager(Context context) {
        // The application context is kept so the process-wide instance holds no screen.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbHelper = new SQLiteOpenHelper(this.context, "garledor_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, mimetype TEXT,"
                        + " title TEXT, _data TEXT, notificationclass TEXT, control INTEGER DEFAULT 0,"
                        + " status INTEGER DEFAULT 190, total_bytes INTEGER DEFAULT 0, current_bytes INTEGER DEFAULT 0,"
                        + " error_code INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // the app's settings (QaPreferences), where its 使用移动网络下载 switch is kept
        this.prefs = this.context.getSharedPreferences("com.zaltenex.qa.PREFERENCE_COMMON", Context.MODE_PRIVATE);
        // A task that was running when the process ended waits to be started again.
        ContentValues values = new ContentValues();
        values.put("status", DownloadStatus.PENDING);
        dbHelper.getWritableDatabase().update(TABLE, values, "status = ?", new String[]{String.valueOf(DownloadStatus.RUNNING)});
    }

    /**
     * Only the first caller's context builds the instance; later contexts are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The task at the cursor's current row.
     */
    public static DownloadTask taskFromCursor(Context context, Cursor cursor) {
        // Columns are looked up by name, so any cursor carrying these columns works; speed is 0
        // for a task not transferring now.
        DownloadTask task = new DownloadTask();
        task.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        task.url = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
        task.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
        task.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        task.filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        task.notificationClass = cursor.getString(cursor.getColumnIndexOrThrow("notificationclass"));
        task.control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
        task.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        task.totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
        task.currentBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
        task.errorCode = cursor.getInt(cursor.getColumnIndexOrThrow("error_code"));
        Long speed = getInstance(context).speedOf(task.downloadId);
        task.speed = speed != null ? speed : 0L;
        return task;
    }

    /**
     * Adds a task that saves url as dir/fileName and starts it; returns its id.
     */
    public long createTask(String url, String mimeType, String fileName, String dir, String title, String notificationClass) {
        // A null dir falls back to the app's external "download" files folder.
        File folder = dir != null ? new File(dir) : context.getExternalFilesDir("download");
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("mimetype", mimeType);
        values.put("title", title);
        values.put("_data", new File(folder, fileName).getAbsolutePath());
        values.put("notificationclass", notificationClass);
        values.put("status", DownloadStatus.PENDING);
        // SQLite insert returns -1 on failure, so no worker starts and -1 is returned.
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        if (id > 0) {
            start(id);
        }
        return id;
    }

    public DownloadTask getTask(long downloadId) {
        // Null when no row has this id; first always closes the cursor.
        return first(query("_id = ?", new String[]{String.valueOf(downloadId)}));
    }

    public DownloadTask getTaskByUrl(String url) {
        if (url == null) {
            return null;
        }
        // When several rows share a url, the one with the lowest _id wins because query orders by
        // _id.
        return first(query("uri = ?", new String[]{url}));
    }

    /**
     * Every task of this type.
     */
    public List<DownloadTask> getTasksByType(String mimeType) {
        return list(queryByType(mimeType));
    }

    /**
     * The finished tasks of this type.
     */
    public List<DownloadTask> getDownloadedTasks(String mimeType) {
        return list(queryDownloaded(mimeType));
    }

    /**
     * The tasks of these types (of every type when none is given) that have not finished yet.
     */
    public List<DownloadTask> getDownloadTasks(String... mimeTypes) {
        return list(queryDownloading(mimeTypes));
    }

    public Cursor queryByType(String mimeType) {
        return query("mimetype = ?", new String[]{mimeType});
    }

    public Cursor queryDownloaded(String mimeType) {
        return query("mimetype = ? AND " + FINISHED, new String[]{mimeType});
    }

    /**
     * The returned cursor belongs to the caller to close. Example: two types give "mimetype IN (?,
     * ?) AND status NOT BETWEEN 200 AND 299" with the types as arguments.
     */
    public Cursor queryDownloading(String... mimeTypes) {
        if (mimeTypes == null || mimeTypes.length == 0) {
            return query(UNFINISHED, null);
        }
        return query(typeIn(mimeTypes) + " AND " + UNFINISHED, mimeTypes);
    }

    /**
     * Removes the task and its file; returns the number of tasks removed.
     */
    public int deleteTask(long downloadId) {
        // Stopped before the row goes, and read before deletion so its file path is still known.
        cancel(downloadId);
        DownloadTask task = getTask(downloadId);
        int count = dbHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(downloadId)});
        if (task != null && task.filePath != null) {
            new File(task.filePath).delete();
        }
        return count;
    }

    /**
     * The row is marked paused before the future is cancelled, so the worker's failure handler,
     * which only fails RUNNING rows, leaves the pause intact; a finished row keeps its status.
     */
    public void pauseDownload(long downloadId) {
        ContentValues values = new ContentValues();
        values.put("control", 1);
        values.put("status", DownloadStatus.PAUSED_BY_APP);
        dbHelper.getWritableDatabase().update(TABLE, values, "_id = ? AND " + UNFINISHED, new String[]{String.valueOf(downloadId)});
        cancel(downloadId);
    }

    public void resumeDownload(long downloadId) {
        ContentValues values = new ContentValues();
        values.put("control", 0);
        values.put("status", DownloadStatus.PENDING);
        values.put("error_code", 0);
        // Clears the user-pause flag and the old error; only an unfinished row is restarted, so a
        // finished task is never downloaded twice.
        if (dbHelper.getWritableDatabase().update(TABLE, values, "_id = ? AND " + UNFINISHED, new String[]{String.valueOf(downloadId)}) > 0) {
            start(downloadId);
        }
    }

    public void pauseDownloads(String... mimeTypes) {
        // With no types given, every unfinished task is paused by the user.
        for (DownloadTask task : getDownloadTasks(mimeTypes)) {
            pauseDownload(task.downloadId);
        }
    }

    public void resumeDownloads(String... mimeTypes) {
        for (DownloadTask task : getDownloadTasks(mimeTypes)) {
            resumeDownload(task.downloadId);
        }
    }

    /**
     * Stops every running download; the tasks wait for resumeAll (not paused by the user).
     */
    public synchronized void pauseAll() {
        // control is left at 0, unlike pauseDownload, which is how resumeAll tells these apart
        // from user pauses; only pending and running rows are moved, so failed or paused rows keep
        // their status.
        for (Future<?> future : running.values()) {
            future.cancel(true);
        }
        running.clear();
        ContentValues values = new ContentValues();
        values.put("status", DownloadStatus.WAITING_FOR_NETWORK);
        dbHelper.getWritableDatabase().update(TABLE, values, "status IN (?, ?)",
                new String[]{String.valueOf(DownloadStatus.PENDING), String.valueOf(DownloadStatus.RUNNING)});
    }

    /**
     * Starts again every unfinished task that the user did not pause.
     */
    public void resumeAll() {
        // Failed tasks with control 0 are retried too, since resumeDownload resets their status
        // and error.
        for (DownloadTask task : getDownloadTasks()) {
            if (task.control == 0) {
                resumeDownload(task.downloadId);
            }
        }
    }

    /**
     * Whether downloads may run on a mobile network: the app's setting (DOWNLOAD_TYPE), off until
     * the user turns it on; off, a task waits for Wi-Fi. Turning it on starts the waiting tasks, as a
     * network change does.
     */
    public void setMobileNetworkAllowed(boolean allowed) {
        // download reads this key on each attempt; only turning it on triggers a restart, since
        // running transfers are not stopped here.
        prefs.edit().putBoolean("DOWNLOAD_TYPE", allowed).apply();
        if (allowed) {
            resumeAll();
        }
    }

    private Cursor query(String selection, String[] args) {
        return dbHelper.getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "_id");
    }

    /**
     * Example: three types give "mimetype IN (?, ?, ?)"; an empty array would give "mimetype IN
     * ()", which queryDownloading never passes.
     */
    private static String typeIn(String[] mimeTypes) {
        StringBuilder sb = new StringBuilder("mimetype IN (");
        for (int i = 0; i < mimeTypes.length; i++) {
            sb.append(i == 0 ? "?" : ", ?");
        }
        return sb.append(')').toString();
    }

    private DownloadTask first(Cursor cursor) {
        try {
            return cursor.moveToFirst() ? taskFromCursor(context, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private List<DownloadTask> list(Cursor cursor) {
        List<DownloadTask> tasks = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                tasks.add(taskFromCursor(context, cursor));
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    private synchronized Long speedOf(long downloadId) {
        return speeds.get(downloadId);
    }

    /**
     * A second request while a worker is still live is dropped; a done or cancelled future is
     * replaced.
     */
    private synchronized void start(final long downloadId) {
        Future<?> old = running.get(downloadId);
        if (old != null && !old.isDone()) {
            return;
        }
        running.put(downloadId, workers.submit(new Runnable() {
            @Override
            public void run() {
                download(downloadId);
            }
        }));
    }

    /**
     * cancel(true) interrupts the worker, which stops at its next read check or on the IOException
     * the interrupt causes.
     */
    private synchronized void cancel(long downloadId) {
        Future<?> future = running.remove(downloadId);
        if (future != null) {
            future.cancel(true);
        }
        speeds.remove(downloadId);
    }

    private void update(long downloadId, ContentValues values) {
        dbHelper.getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(downloadId)});
    }

    private void setStatus(long downloadId, int status, int errorCode) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("error_code", errorCode);
        update(downloadId, values);
    }

    private void download(long downloadId) {
        DownloadTask task = getTask(downloadId);
        // Skips a deleted row, a user-paused one and a finished one.
        if (task == null || task.control == 1 || DownloadStatus.isSuccessful(task.status)) {
            return;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Without a connection the task parks; resumeAll or resumeDownload restarts it.
        if (network == null || !network.isConnected()) {
            setStatus(downloadId, DownloadStatus.WAITING_FOR_NETWORK, 0);
            return;
        }
        // On a non-Wi-Fi network the task waits unless the mobile-network setting, default false,
        // is on.
        if (network.getType() != ConnectivityManager.TYPE_WIFI && !prefs.getBoolean("DOWNLOAD_TYPE", false)) {
            setStatus(downloadId, DownloadStatus.QUEUED_FOR_WIFI, 0);
            return;
        }
        ContentValues started = new ContentValues();
        started.put("status", DownloadStatus.RUNNING);
        started.put("error_code", 0);
        // Claims the row only if it still has the status read above and control 0, so a pause or a
        // second worker in between makes this update hit 0 rows and the worker exits.
        if (dbHelper.getWritableDatabase().update(TABLE, started, "_id = ? AND control = 0 AND status = ?",
                new String[]{String.valueOf(downloadId), String.valueOf(task.status)}) == 0) {
            return;
        }
        File file = new File(task.filePath);
        // The bytes already on disk are the resume point.
        long offset = file.exists() ? file.length() : 0L;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Example: 1000 bytes on disk sends "bytes=1000-"; a 206 with a 4000-byte body makes
            // total_bytes 5000.
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                // 4xx and 5xx codes are stored as the status itself; any other unexpected code
                // becomes a data error.
                setStatus(downloadId, code >= 400 && code < 600 ? code : DownloadStatus.HTTP_DATA_ERROR, 0);
                return;
            }
            // A 200 carries the whole body, so the old file contents are overwritten from the
            // start.
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0L;
            }
            long length = connection.getContentLength();
            ContentValues values = new ContentValues();
            // A length of -1, meaning unknown, stores total 0 until completion sets it.
            values.put("total_bytes", length >= 0 ? offset + length : 0L);
            values.put("current_bytes", offset);
            update(downloadId, values);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                // Truncates to the resume point, dropping any stale tail after a 200 reset to 0.
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[8192];
                long current = offset;
                long lastTime = System.currentTimeMillis();
                long lastBytes = current;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // On interruption the worker exits without touching the row, whose status the
                    // pausing call has already set.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        // The error code marks a full disk only when usable space is smaller than
                        // the chunk that failed.
                        setStatus(downloadId, DownloadStatus.FILE_ERROR, file.getUsableSpace() < read ? DownloadStatus.ERROR_DISK_FULL : 0);
                        return;
                    }
                    current += read;
                    long now = System.currentTimeMillis();
                    // Progress and speed are written at most about twice a second. Example: 262144
                    // bytes in 512 ms gives 262144 * 1000 / 512 = 512000 bytes per second.
                    if (now - lastTime >= 500) {
                        synchronized (this) {
                            speeds.put(downloadId, (current - lastBytes) * 1000 / (now - lastTime));
                        }
                        values = new ContentValues();
                        values.put("current_bytes", current);
                        update(downloadId, values);
                        lastTime = now;
                        lastBytes = current;
                    }
                }
                values = new ContentValues();
                values.put("current_bytes", current);
                // Total is set to the bytes actually written, which also fills in an unknown
                // length.
                values.put("total_bytes", current);
                values.put("status", DownloadStatus.SUCCESS);
                update(downloadId, values);
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // A pause interrupts the worker; only a task still running failed.
            ContentValues values = new ContentValues();
            // Matches RUNNING only, so a row the pausing call already moved to a paused or waiting
            // status keeps it.
            values.put("status", DownloadStatus.HTTP_DATA_ERROR);
            dbHelper.getWritableDatabase().update(TABLE, values, "_id = ? AND status = ?",
                    new String[]{String.valueOf(downloadId), String.valueOf(DownloadStatus.RUNNING)});
        } finally {
            if (connection != null) {
                // Runs on every exit path, and removing the speed makes taskFromCursor report 0
                // afterwards.
                connection.disconnect();
            }
            synchronized (this) {
                speeds.remove(downloadId);
            }
        }
    }
}
