/*
 * Abstract hardware decoder contract: read its configuration, feed frame buffers, and convert
 * output into YUV420p buffers.
 */
package com.umeng.pro;

import java.nio.ByteBuffer;

/**
 * Hardware decoder.
 */
public abstract class HardwareDecoder {

    public abstract int getHWDecoderCfg();

    public abstract int codec_hardware_decoder_put_frame(ByteBuffer data);

    public abstract int codec_convert2Yuv420p(int cfg, ByteBuffer outbuffer, int outbuflen, int width, int height, int wid, int hei, int step, int picformat);
}
