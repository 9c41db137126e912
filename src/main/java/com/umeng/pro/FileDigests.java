/*
 * Computes an MD5 or SHA-1 digest of a file given by path and returns it as lowercase hex. Both
 * public methods screen the path, then share one streaming digest step and one hex encoder.
 */
package com.umeng.pro;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 作用：文件摘要获取
 * Desc  文件摘要获取
 *
 */
public class FileDigests {

  /**
   * A null or empty path or a directory gives null; a missing file reaches the digest step, fails
   * on open and gives an empty string.
   */
  public static String computeMd5(String localPath) {
    if (TextUtils.isEmpty(localPath)) {
      return null;
    }
    File file = new File(localPath);
    if (file.isDirectory()) {
      return null;
    }
    return computeDigest(file, "MD5");
  }

  public static String computeSha1(String localPath) {
    if (TextUtils.isEmpty(localPath)) {
      return null;
    }
    File file = new File(localPath);
    if (file.isDirectory()) {
      return null;
    }
    return computeDigest(file, "SHA1");
  }


  /**
   * 计算摘要
   *
   * @param file      待摘要的文件
   * @param algorithm 摘要算法
   * @return 十六进制字符串形式的摘要，出错时返回空字符串
   */
  private static String computeDigest(File file, String algorithm) {
    if (file == null) {
      return null;
    }
    MessageDigest messageDigest;
    FileInputStream in = null;
    try {
      messageDigest = MessageDigest.getInstance(algorithm);
      in = new FileInputStream(file);
      byte[] buffer = new byte[8192];
      int read;
      // The file is read in 8 KB chunks, so large files are never held whole in memory; only the
      // bytes actually read go into the digest.
      while ((read = in.read(buffer)) != -1) {
        messageDigest.update(buffer, 0, read);
      }
      return toHexString(messageDigest.digest());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return "";
  }

  private static String toHexString(final byte[] data) {
    StringBuffer result = new StringBuffer();
    for (byte curByte : data) {
      // Masking turns a signed byte such as -1 into 255, and values below 16 get a leading zero,
      // so every byte becomes exactly two characters: 0x0a gives "0a".
      int n = curByte & 0xff;
      if (n < 0x10) {
        result.append("0");
      }
      result.append(Integer.toHexString(n));
    }
    return result.toString();
  }
}
