/*
 * Stores ReportInfo values on disk in cachePath, one file per key, with the file named by the
 * key's hash code through the inner FileIndex. put and load keep one little-endian marshalled
 * record per file, which each put overwrites. append and loadAll keep a sequence of records, each
 * preceded by an int length, and loadAll deletes the file once it has read it. Files whose
 * modification time is older than maxAge are deleted by load, and loadAll skips their records.
 * Each write touches the file, which restarts its age. Failures while reading or writing records
 * are caught and printed, not thrown.
 */
package com.umeng.pro

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections

class FileCache(var cachePath: String, maxSize: Long, maxCount: Int) : Cache<ReportInfo> {
    var index: FileIndex
    /**
     * An age limit in milliseconds, compared against now minus the file's lastModified. It works
     * out to 30*24*60*60*500 = 1,296,000,000 ms, which still fits in an Int.
     */
    var maxAge = 30 * 24 * 60 * 60 * 500

    /**
     * The directory must exist before FileIndex lists it. The constructor throws if the directory
     * cannot be created.
     */
    init {
        var cacheDir = File(cachePath)
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                throw RuntimeException("can't make dirs in $cachePath")
            }
        }
        index = FileIndex(File(cachePath))
    }


    /**
     * Returns the number of bytes written: t.size(), or 0 when t is null or writing fails. A null
     * t deletes the key's file. FileOutputStream truncates the file, so the new record replaces
     * the old one. If marshall writes more than size() bytes, the buffer overflows, and put
     * catches that and returns 0.
     */
    override fun put(key: String, t: ReportInfo?): Int {
        var size = 0
        if (t == null) {
            index.remove(key)
            return size
        } else {
            val f = index.fileFor(key)
            var fos: FileOutputStream? = null
            size = t.size()
            try {
                fos = FileOutputStream(f)
                val bb = ByteBuffer.allocate(size)
                bb.order(ByteOrder.LITTLE_ENDIAN)
                t.marshall(bb)
                // After rewind, remaining() equals the whole allocated size, so exactly size bytes
                // are written.
                bb.rewind()
                val temp = ByteArray(bb.remaining())
                bb.get(temp)
                fos.write(temp)
            } catch (e: Exception) {
                size = 0
                e.printStackTrace()
            } finally {
                if (fos != null) {
                    try {
                        fos.flush()
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Runs even when the write failed, so the file's age restarts either way.
                index.touch(f!!)
            }
            return size
        }
    }

    /**
     * Reads the whole file as a single record, in the layout put writes, without length prefixes.
     * It returns null for a missing file, a stale file or any failure.
     */
    override fun load(key: String): ReportInfo? {
        val ret: ReportInfo? = null
        var fis: RandomAccessFile? = null
        try {
            val f: File = index.fileFor(key)
            if (!f.exists()) {
                return null
            }
            fis = RandomAccessFile(f, "r")
            val len = fis.length()
            val temp = ByteArray(len.toInt())
            fis.read(temp)
            var isOldData = false
            val now = System.currentTimeMillis()
            // Example: a file last modified 16 days ago is 1,382,400,000 ms old, which is at least
            // maxAge, so it is dropped and null is returned.
            if (now - f.lastModified() >= maxAge) {
                isOldData = true
            }
            var retValue: ReportInfo? = null
            if (!isOldData) {
                val value = ReportInfo()
                val bb = ByteBuffer.wrap(temp)
                bb.order(ByteOrder.LITTLE_ENDIAN)
                bb.rewind()
                value.unmarshall(bb)
                retValue = value
            }
            try {
                fis.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (isOldData) {
                index.remove(key)
            }
            return retValue
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return ret
    }

    /**
     * Mode "rw" creates the file if it is missing, and the seek puts the new record after existing
     * ones. writeInt writes the length prefix big-endian, which matches readInt in loadAll, while
     * the payload is little-endian.
     */
    override fun append(key: String, value: ReportInfo) {
        val f = index.fileFor(key)
        var fos: RandomAccessFile? = null
        try {
            fos = RandomAccessFile(f, "rw")
            fos.seek(fos.length())
            val length = value.size()
            fos.writeInt(length)
            val bb = ByteBuffer.allocate(length)
            bb.order(ByteOrder.LITTLE_ENDIAN)
            value.marshall(bb)
            bb.rewind()
            val temp = ByteArray(bb.remaining())
            bb.get(temp)
            fos.write(temp)
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            index.touch(f!!)
        }
    }

    /**
     * Returns null only when the file is missing. In every other case the file is deleted
     * afterwards and the records read are returned, so each appended record comes back at most
     * once. A stale file yields an empty array.
     */
    override fun loadAll(key: String): Array<ReportInfo>? {
        var fis: RandomAccessFile? = null
        val list: MutableList<ReportInfo> = ArrayList()
        try {
            val f: File = index.fileFor(key)
            if (!f.exists()) {
                return null
            }
            fis = RandomAccessFile(f, "r")
            var isOldData = false
            val now = System.currentTimeMillis()
            if (now - f.lastModified() >= maxAge) {
                isOldData = true
            }
            // readInt at the end of the file throws EOFException, which the catch below prints.
            // Records already added to list are still returned.
            var length = 0
            // Records are read until a non-positive length or the end of the file (EOFException)
            while (fis.readInt().also { length = it } > 0) {
                val temp = ByteArray(length)
                fis.read(temp)
                // The payload of a stale record is still read, which moves the file pointer past
                // it so the next length prefix lines up.
                if (isOldData) {
                    continue
                }
                var value: ReportInfo? = null
                value = ReportInfo()
                val bb = ByteBuffer.wrap(temp)
                bb.order(ByteOrder.LITTLE_ENDIAN)
                bb.rewind()
                value.unmarshall(bb)
                list.add(value)
            }
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        index.remove(key)
        return list.toTypedArray()
    }

    /**
     * Maps keys to files in cacheDir. fileTimes records the time each file was last touched and is
     * seeded from the files already in the directory.
     */
    inner class FileIndex(var cacheDir: File) {
        val fileTimes: MutableMap<File?, Long?> = Collections.synchronizedMap(
            HashMap()
        )

        fun touch(key: String): File {
            val f = fileFor(key)
            val time = System.currentTimeMillis()
            f.setLastModified(time)
            fileTimes.put(f, time)
            return f
        }

        fun fileFor(key: String): File {
            return createFile(key, false)
        }

        /**
         * Touches the file and then deletes it. Returns false when there was no file to delete.
         */
        fun remove(key: String): Boolean {
            val f = touch(key)
            fileTimes.remove(f)
            return f.delete()
        }

        fun touch(f: File) {
            val time = System.currentTimeMillis()
            f.setLastModified(time)
            fileTimes.put(f, time)
        }

        init {
            addAll(cacheDir.listFiles())
        }

        /**
         * listFiles returns null when the directory cannot be listed; in that case the map stays
         * empty.
         */
        private fun addAll(files: Array<File>?) {
            if (files != null) {
                for (x in files) {
                    fileTimes[x] = x.lastModified()
                }
            }
        }


        /**
         * The file name is the key's hashCode in decimal, so "a" maps to "97", and keys with equal
         * hash codes share one file. fileFor passes false, so no missing file is created here; put
         * and append create it when they open it. An existing file is registered for deletion when
         * the JVM exits.
         */
        fun createFile(key: String, create: Boolean): File {
            var temp = ""
            temp += key.hashCode()
            val f = File(cacheDir, temp)
            if (create || f.exists()) {
                f.deleteOnExit()
                f.createNewFile()
            }
            return f
        }
    }
}
