/*
 * compress and uncompress turn a byte array into GZIP data and back, entirely in memory, copying
 * through a 4096-byte buffer. Failures while closing streams are ignored, while errors in
 * compressing or in reading bad GZIP data reach the caller as IOException.
 */
package com.umeng.pro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 *用GZIP方式在内存中压缩、解压数据
 */
public class GzipUtils
{

    public static byte[] compress(byte[] data) throws IOException
    {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream blockedOutputStream = null;

        try
        {
            bais = new ByteArrayInputStream(data);
            baos = new ByteArrayOutputStream();
            blockedOutputStream = new GZIPOutputStream(baos);

            int length = 0;
            byte[] buffer = new byte[4096];
            while ((length = bais.read(buffer)) != -1)
            {
                blockedOutputStream.write(buffer, 0, length);

            }
            // finish writes the remaining deflated data and the GZIP trailer into baos; without it
            // toByteArray would return a stream that uncompress cannot read to the end.
            blockedOutputStream.flush();
            blockedOutputStream.finish();

            // Taken after finish, so the array holds the complete GZIP stream before any close
            // runs.
            byte[] content = baos.toByteArray();
            return content;
        }
        finally
        {
            // Each close has its own try so one failure doesn't skip the others; closing a
            // byte-array stream has no effect anyway.
            if (bais != null)
            {
                try
                {
                    bais.close();
                }
                catch (Exception e)
                {
                }
            }
            if (baos != null)
            {
                try
                {
                    baos.close();
                }
                catch (Exception e)
                {
                }

            }
            if (blockedOutputStream != null)
            {
                try
                {
                    blockedOutputStream.close();

                }
                catch (Exception e)
                {
                }

            }
        }
    }

    public static byte[] uncompress(byte[] data) throws IOException
    {
        ByteArrayInputStream bais = null;
        GZIPInputStream gzipIS = null;
        ByteArrayOutputStream baos = null;
        try
        {

            bais = new ByteArrayInputStream(data);
            // The GZIPInputStream constructor reads the GZIP header at once, so input without a
            // valid header throws IOException here, before any copying.
            gzipIS = new GZIPInputStream(bais);
            byte[] targetData = null;

            byte[] buf = new byte[4096];
            int num = -1;
            baos = new ByteArrayOutputStream();
            // read returns -1 only at the end of the compressed stream; input that stops early
            // throws EOFException instead of returning partial data.
            while ((num = gzipIS.read(buf, 0, buf.length)) != -1)
            {
                baos.write(buf, 0, num);
            }
            baos.flush();
            // Read before the finally block closes baos; the array stays valid after closing.
            targetData = baos.toByteArray();

            return targetData;
        }
        finally
        {
            if (baos != null)
            {
                try
                {
                    baos.close();
                }
                catch (Exception e)
                {
                }
            }
            if (gzipIS != null)
            {
                try
                {
                    gzipIS.close();
                }
                catch (Exception e)
                {
                }
            }
            if (bais != null)
            {
                try
                {
                    bais.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }
}
