/*
 * Static helpers that write a string to a file and read a file back as a string. Failures are
 * printed and swallowed rather than thrown: writeFile returns nothing, writeText returns false and
 * readFile returns null. Each method closes its streams on both the success and failure paths.
 */
package com.umeng.pro;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtils {
    public static final void writeFile(String path, String context) {
        FileOutputStream fout = null;
        try {
            File file = new File(path);
            // Creates only the nearest missing parent with mkdir; if deeper directories are also
            // missing, opening the stream fails and the exception is printed.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            // FileOutputStream(File) truncates an existing file, so the old content is replaced,
            // not appended to.
            fout = new FileOutputStream(file);
            fout.write(context.getBytes("UTF-8"));
            fout.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean writeText(String path, String context) {
        PrintWriter pw = null;
        try {
            // PrintWriter(String) creates or truncates the file and encodes with the platform
            // default charset, unlike the UTF-8 used by writeFile and readFile.
            PrintWriter pw2 = new PrintWriter(path);
            try {
                pw2.print(context);
                pw2.flush();
                pw2.close();
                // PrintWriter records I/O errors in an internal flag instead of throwing from
                // print or flush, so true is returned once the file has opened.
                return true;
            } catch (Exception e) {
                pw = pw2;
                e.printStackTrace();
                if (pw == null) {
                    return false;
                }
                pw.close();
                return false;
            } catch (Throwable th) {
                pw = pw2;
                if (pw != null) {
                    pw.close();
                }
                throw th;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (pw == null) {
                return false;
            }
            pw.close();
            return false;
        }
    }

    public static final String readFile(String path) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            File file = new File(path);
            // A missing path returns null before any stream is opened.
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                // Reads 1024-byte chunks into the buffer stream until read returns -1 at end of
                // file.
                int read = fis.read(buf);
                int len = read;
                if (read == -1) {
                    break;
                }
                bos.write(buf, 0, len);
            }
            // Decoding happens once on the full byte array, so a multi-byte UTF-8 character split
            // across two chunks is still decoded correctly.
            String str = new String(bos.toByteArray(), "UTF-8");
            try {
                fis.close();
                bos.close();
            } catch (IOException e) {
            }
            // Trimming drops leading and trailing whitespace: a file holding "abc\n" yields "abc",
            // and one holding only spaces yields "".
            return str.trim();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e2) {
            }
            return null;
        } catch (Throwable th) {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e3) {
            }
            throw th;
        }
    }
}
