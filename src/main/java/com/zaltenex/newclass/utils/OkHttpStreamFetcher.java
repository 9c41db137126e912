/*
 * Glide data fetcher that downloads a GlideUrl through a supplied OkHttpClient. loadData copies
 * the URL and headers into a blocking request and keeps the response body and its stream in
 * fields. cleanup closes both of them afterwards, and getId reuses the GlideUrl cache key.
 */
package com.zaltenex.newclass.utils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.model.GlideUrl;
import okhttp3.Request;
import okhttp3.Response;
import com.bumptech.glide.load.data.DataFetcher;
import okhttp3.ResponseBody;
import com.bumptech.glide.util.ContentLengthInputStream;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Retrieves an {@link InputStream} for a Url over HTTP.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
  private final OkHttpClient client;
  private final GlideUrl glideUrl;
  private InputStream stream;
  private ResponseBody response;

  public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
    this.client = client;
    this.glideUrl = glideUrl;
  }

  @Override
  public InputStream loadData(Priority priority) throws Exception {
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(glideUrl.toStringUrl());
    for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
      String headerKey = headerEntry.getKey();
      requestBuilder.addHeader(headerKey, headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    // execute() blocks the calling thread until the response headers arrive.
    Response response = client.newCall(request).execute();
    this.response = response.body();
    // On a status outside 200 to 299 the body is closed before throwing, so nothing is left open.
    // A 404, for example, yields "Request failed with code: 404".
    if (!response.isSuccessful()) {
      if (this.response != null) {
        this.response.close();
      }
      throw new IOException("Request failed with code: " + response.code());
    }

    long contentLength = this.response.contentLength();
    // contentLength is -1 when the server sends no length, and the wrapped stream is built with
    // whatever value was reported.
    stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
    return stream;
  }

  @Override
  public void cleanup() {
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
      // Ignored
    }
    // The body is closed after its stream, and a failure from either close is ignored.
    if (response != null) {
      try {
        response.close();
      } catch (Exception e) {
        // Ignored
      }
    }
  }

  @Override
  public void cancel() {
  }

  @Override
  public String getId() {
    return glideUrl.getCacheKey();
  }
}
