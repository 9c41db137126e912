/*
 * Uploads an image with an HTTP PUT through OkHttp and returns its public address. uploadBitmap
 * compresses a Bitmap in memory, using the format picked from the file name's extension, and
 * passes the bytes to uploadStream. uploadStream builds a signed request to uploadUrl/fileName,
 * runs it synchronously and, on a successful response, returns publicUrl/fileName. Null means the
 * bitmap was recycled, the extension was unsupported, an I/O error occurred in uploadBitmap, or
 * the server answered with a non-success status. The connection and signing settings are fixed in
 * the constructor.
 */
package com.umeng.pro;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.utils.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUploader {
    private String accessKey;
    private String publicUrl;
    private String uploadUrl;
    private String host;
    private String secretKey;
    private OkHttpClient client;
    private String bucket;

    public ImageUploader(@NonNull OkHttpClient client, @NonNull String accessKey,
                         @NonNull String host, @NonNull String publicUrl,
                         @NonNull String uploadUrl, @NonNull String bucket, @NonNull String secretKey) {
        this.client = client;
        this.accessKey = accessKey;
        this.host = host;
        this.publicUrl = publicUrl;
        this.uploadUrl = uploadUrl;
        this.bucket = bucket;
        this.secretKey = secretKey;
    }


    public String uploadBitmap(@NonNull String md5, @NonNull String fileName, @NonNull Bitmap bitmap, @NonNull int expireDay) {
        if (bitmap.isRecycled()) {
            return null;
        }
        // Takes the text after the last dot, lowercased, so "Photo.JPG" gives "jpg". A name with
        // no dot uses the whole name, because lastIndexOf returns -1.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

        ByteArrayOutputStream os = null;
        ByteArrayInputStream inputStream = null;
        try {
            os = new ByteArrayOutputStream();
            Bitmap.CompressFormat format = null;
            switch (fileType) {
                case "jpeg":
                case "jpg":
                    format = Bitmap.CompressFormat.JPEG;
                    break;
                case "png":
                    format = Bitmap.CompressFormat.PNG;
                    break;
                case "webp":
                    format = Bitmap.CompressFormat.WEBP;
                    break;
            }
            if (format == null) {
                return null;
            }
            // Uses quality 100; the PNG format ignores the quality value.
            bitmap.compress(format, 100, os);
            inputStream = new ByteArrayInputStream(os.toByteArray());
            // An IOException from the upload is caught below, printed and turned into a null
            // result.
            return uploadStream(md5, fileName, inputStream, expireDay);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Blocks on the network through execute, so it must run off the Android main thread, and an
     * IOException from the call propagates to the caller. The caller keeps ownership of
     * inputStream, which this method does not close.
     */
    public String uploadStream(@NonNull String md5, @NonNull String fileName, @NonNull InputStream inputStream, @NonNull int expireDay) throws IOException {
        // Seconds since the epoch, used only in the signature.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Request.Builder builder = new Request.Builder();
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(uploadUrl).append("/").append(fileName);
        builder.url(pathBuilder.toString());
        builder.addHeader("Host", host);
        SimpleDateFormat sdf = DateFormats.headerDateFormat;
        Calendar calendar = Calendar.getInstance();
        String curDate = sdf.format(calendar.getTime());
        builder.addHeader("Date", curDate);
        // If signing throws one of the two key or algorithm exceptions, the error is printed and
        // the request is still sent without an Authorization header.
        try {
            String sign = CommonUtils.signRequest("PUT", fileName, ts, accessKey, bucket, secretKey);
            builder.addHeader("Authorization", sign);
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The md5 argument is sent as the Content-Type header value.
        builder.addHeader("Content-Type", md5);
        // The expiry header is added only for a positive day count. For example, expireDay 7
        // yields a date seven days from now, formatted in GMT with US month and day names.
        if (0  < expireDay) {
            Calendar expiryCalendar = Calendar.getInstance();
            expiryCalendar.add(Calendar.DATE, expireDay);
            SimpleDateFormat expiryFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            expiryFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            builder.addHeader("x-bs2-expiry-date", expiryFormat.format(expiryCalendar.getTime()));
        }
        builder.put(InputStreamBody.create(null, inputStream));
        Request request = builder.build();
        Response response = client.newCall(request).execute();
        try {
            // A success status is in the 200 to 299 range. Any other status returns null, and the
            // finally block closes the response in both cases.
            if (response != null && response.isSuccessful()) {
                StringBuilder resultBuilder = new StringBuilder();
                resultBuilder.append(publicUrl).append("/").append(fileName);
                return resultBuilder.toString();
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }
}
