package com.umeng.pro;

import java.io.IOException;
import java.util.List;

/**
 * Receives frames of a stream.
 */
public interface FrameHandler {
  void onSettings(int streamId, FrameSettings settings);

  /**
   * Handle a block of data.
   *
   * @param source the location of {@code length} bytes of data for this stream.
   * @param length number of bytes in this data frame.
   */
  boolean onData(int streamId, FrameSource source, int length, boolean inFinished)
      throws IOException;

  boolean onHeaders(int streamId, List<FrameHeader> headerBlock, boolean inFinished);

  boolean onPushPromise(int streamId, List<FrameHeader> requestHeaders);

  /**
   * A handler that skips incoming data and returns true for every call.
   */
  FrameHandler NO_OP = new FrameHandler() {
    // Settings are ignored, and every other callback returns true.
    @Override public void onSettings(int streamId, FrameSettings settings) {
    }

    @Override public boolean onData(int streamId, FrameSource source, int length, boolean inFinished) throws IOException {
      // Ignored bytes must still be consumed, so skipping length bytes leaves the source
      // positioned at the next frame.
      source.skip(length);
      return true;
    }

    @Override
    public boolean onHeaders(int streamId, List<FrameHeader> headerBlock, boolean inFinished) {
      return true;
    }

    @Override public boolean onPushPromise(int streamId, List<FrameHeader> requestHeaders) {
      return true;
    }
  };
}
