/*
 * Wraps one Android MediaCodec hardware video decoder for H.264 or HEVC, run in synchronous
 * ByteBuffer mode by a caller that pushes compressed frames with putFrame and pulls decoded
 * pictures with getFrame. A caller claims the process-wide hardware slot with request, starts the
 * codec with open, alternates putFrame and getFrame, and ends with close and release. putFrame
 * stores each frame's seq, pts, key flag and size in frameInfoList and sends seq as the codec
 * timestamp. getFrame maps the output timestamp back to that record, publishes it in decodeSeq,
 * decodePts and the caller sizes, and passes the cropped picture to the HardwareDecoder proxy for
 * YUV conversion. On stream changes putFrame drains with an end-of-stream packet, then flushes or
 * recreates the codec, coordinating with getFrame through gotAllLastFrames and decodeLock.
 */
package com.ralbevan.mobile.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;

import com.ralbevan.mobile.log.Logger;
import com.umeng.pro.HardwareDecoder;
import com.umeng.pro.HwCodecConfig;
import com.umeng.pro.VideoProxyHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Uses the array-based getInputBuffers and getOutputBuffers API, so the arrays must be fetched
 * again after INFO_OUTPUT_BUFFERS_CHANGED and after every codec creation.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MediaCodecDecoder2
{
    /**
     * Null before open, after close, after a failed reset and after getFrame catches an
     * IllegalStateException; callers test it under decodeLock before each use.
     */
    public MediaCodec decoder = null;
    /**
     * Indexed by the indices that dequeueInputBuffer and dequeueOutputBuffer return; an index is
     * only valid against the arrays of the codec instance that produced it.
     */
    public ByteBuffer[] decodeInputBuffers = null;
    public ByteBuffer[] decodeOutputBuffers = null;
    /**
     * Filled by dequeueOutputBuffer in getFrame; its presentationTimeUs, size and flags describe
     * the output buffer being handled.
     */
    public MediaCodec.BufferInfo decodeInfo;

    public MediaFormat outputFormat = null;

    /**
     * Guards the codec, the buffer arrays, frameInfoList and the drain flags shared by putFrame
     * and getFrame, and is also the monitor that the end-of-stream wait sleeps on.
     */
    public Object decodeLock  = new Object();
    /**
     * Static, so it serialises the check-and-set of VideoProxyHolder.initialized across all
     * instances in request and release.
     */
    public static Object decodeGlobalLock  = new Object();
    /**
     * Guards only mConfig, so setConfig can swap the table while open takes its snapshot.
     */
    public Object configLock  = new Object();
    /**
     * Set to 0 by PutEOS; set back to 1 by open, by putFrame after its flush, and by getFrame when
     * it sees the end-of-stream flag.
     */
    public int gotAllLastFrames = 1; // 1 means got, 0 means not got
    /**
     * Derived from the crop rectangle on each output format change and possibly trimmed by
     * fixDecodeFrameSize; -1 until the first format change.
     */
    public int decodedWidth = -1;  //after the colorfeormat get the width.
    public int decodedHeight = -1;
    /**
     * Results of the last getFrame for the caller to read; both are 0 when no record matched the
     * output.
     */
    public long decodeSeq = 0;
    public long decodePts = 0;
    /**
     * Size from the record matched to the last output, used by fixDecodeFrameSize to trim the
     * decoded size.
     */
    public int frameWidthCaclByCaller = 0;
    public int frameHeightCaclByCaller = 0;
    /**
     * Last positive size seen by putFrame; open sets -1 so the first sized frame is recorded
     * without counting as a change.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;
    /**
     * Seq of the frame that triggered the last end-of-stream packet; getFrame reports it through
     * decodeSeq when jumpNext is set.
     */
    public int anchorSeq = -1;
    /**
     * Set after a drain and flush; the next getFrame returns 1 at once without touching the codec.
     */
    public boolean jumpNext = false;
    /**
     * When set, updateOutputFrameInfo matches outputs to the record with the smallest pts instead
     * of the record with the same seq.
     */
    public boolean isReorderHack = false;
    /**
     * These flags are read from the proxy's config word in open and decide in putFrame whether a
     * change needs an end-of-stream packet or a full codec reset.
     */
    public boolean needResetIfSizeChange = false;
    public boolean needSendEofIfRefNumChange = false; // if set, send EOF before reset
    public boolean needResetIfRefNumChange = false;
    public boolean needSendEofIfSpsChange = false;
    public boolean needResetIfSpsChange = false;
    public boolean needSendEofIfPpsChange = false;
    public boolean needResetIfPpsChange = false;
    /**
     * Strongest pre-queue action already done since the last frame was queued; open sets RESET so
     * the first frame after open triggers neither drain nor reset, and a successful queue sets it
     * back to NONE.
     */
    public int curFrameLastPreOPt = 2;


    /**
     * One record per queued frame, kept until an output is matched to it or the list is cleared.
     */
    public static class FrameInfo{
        public long seq;
        public long pts;
        public boolean keyFrame;
        public int  width;
        public int  height;
        public FrameInfo(long seq, long pts, boolean key, int w, int h){
            this.seq = seq;
            this.pts = pts;
            this.keyFrame = key;
            this.width = w;
            this.height = h;
        }
    }
    /**
     * Pending records in queue order; created by open, cleared by flush and by the drain in
     * putFrame, trimmed by updateOutputFrameInfo.
     */
    public ArrayList<FrameInfo> frameInfoList;

    /**
     * Crop and layout of the last output format change, reused for every output buffer until the
     * next change; crop edges are inclusive pixel positions.
     */
    public static class DecodedBufferFormat
    {
        public int cropLeft;
        public int cropRight;
        public int cropTop;
        public int cropBottom;
        public int stride;
        public int sliceHeight;
        public int colorFormat;
        public int width;
        public int height;
    }
    public DecodedBufferFormat mBufferedFormatValues = new DecodedBufferFormat();
    /**
     * True while this instance holds the process-wide claim made by request.
     */
    public boolean mIsPreempted = false;
    public HardwareDecoder mProxy = null;
    public HwCodecConfig.CodecEntry[] mConfig = null;
    /**
     * Set by open from the config table and cleared by close; resetDecoder recreates the codec
     * from this name.
     */
    public String mDecoderName = null;
    public String mType = null;
    public String mDecoderTypeName = null;

    /**
     * Ordered by strength, so putFrame picks the stronger action with plain numeric comparisons.
     */
    public static final int PRE_PUTFRAME_OPT_NONE = 0;
    public static final int PRE_PUTFRAME_OPT_SEND_EOS = 1;
    public static final int PRE_PUTFRAME_OPT_RESET = 2;

    /**
     * Returned by putFrame: -20 when no input buffer was free or the end-of-stream packet could
     * not be queued, -21 when there is no codec or it threw.
     */
    public final static int S_DECODE_ERR_SHOULD_TRY_LATER = -20;
    public final static int S_DECODE_ERR_FATAL = -21;

    /**
     * Queues a zero-length packet flagged end-of-stream without blocking; returns the input buffer
     * index, -1 when there is no codec, or the negative dequeue code when no buffer is free.
     */
    private int PutEOS(int seq)
    {
        int ret = -1;

        synchronized (decodeLock) {
            if (decoder != null) {
                int bufferIndex = decoder.dequeueInputBuffer(0);
                ret = bufferIndex;
                if (bufferIndex >= 0) {
                    decodeInputBuffers[bufferIndex].clear();

                    // put a 0 size packet. make it like EOS
                    decoder.queueInputBuffer(bufferIndex, 0, 0,
                            0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    // Only set once the packet is queued, so a failed attempt leaves the drain
                    // state and anchor untouched.
                    gotAllLastFrames = 0;
                    anchorSeq = seq;
                } else {
                    Logger.i("yy-videodecoder", "get media decoder input buffer failed!");
                }
            } else {
                Logger.i("yy-videodecoder", "no media decoder instance!");
            }
        }
        return ret;
    }

    /**
     * Makes one bounded wait; wait releases decodeLock so getFrame on another thread can drain and
     * call notifyAll. It returns 0 whether the end-of-stream arrived or 100 ms elapsed, and
     * returns at once when nothing is pending.
     */
    private int WaitForLastFrames() {
        synchronized (decodeLock) {
            if (gotAllLastFrames == 0) {
                try {
                    decodeLock.wait(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Trims the decoded size down to the caller's size when both cover the same count of 16-pixel
     * macroblocks, and moves the inclusive right or bottom crop edge to match.
     */
    private void fixDecodeFrameSize(){
        // Only for H.264; open assigns this same constant to mType, and close sets mType to null,
        // which also returns here.
        if (mType != MediaFormat.MIMETYPE_VIDEO_AVC) {
            return;
        }

        // check width and height with caller's values
        if (frameWidthCaclByCaller != decodedWidth ||
                frameHeightCaclByCaller != decodedHeight) {
            // Records from an empty list give 0 sizes, so those are skipped.
            if ((frameWidthCaclByCaller > 1) && (frameHeightCaclByCaller > 1)) {
                // Compares macroblock counts, for example caller height 1080 and decoded 1088:
                // (1079 & ~15) and (1087 & ~15) are both 1072, so the height becomes 1080 and
                // cropBottom becomes cropTop + 1079.
                if ((((frameWidthCaclByCaller - 1) & ~0xF) == ((decodedWidth - 1) & ~0xF)) &&
                        ((frameHeightCaclByCaller - 1) & ~0xF) == ((decodedHeight - 1) & ~0xF)) {
                    if (frameWidthCaclByCaller < decodedWidth) {
                        Logger.i("yy-videodecoder", "fix width:" + decodedWidth + "->"
                                + frameWidthCaclByCaller);
                        decodedWidth = frameWidthCaclByCaller;
                        // Crop edges are inclusive, so the right edge is left plus width minus
                        // one.
                        mBufferedFormatValues.cropRight = mBufferedFormatValues.cropLeft + decodedWidth - 1;
                    }
                    if (frameHeightCaclByCaller < decodedHeight) {
                        Logger.i("yy-videodecoder", "fix height:" + decodedHeight + "->"
                                + frameHeightCaclByCaller);
                        decodedHeight = frameHeightCaclByCaller;
                        mBufferedFormatValues.cropBottom = mBufferedFormatValues.cropTop + decodedHeight - 1;
                    }
                } else {
                    // Only logs; the decoded size and crop stay as reported.
                    Logger.i("yy-videodecoder", "mb size mismatch, there must be sth wrong! " +
                            frameWidthCaclByCaller + "x" + frameHeightCaclByCaller + " and "
                            + decodedWidth + "x" + decodedHeight);
                }
            }
        }
    }

    /**
     * Releases any current codec and creates a new one by the same name with a placeholder
     * 1280x720 format at 24 fps and no output surface; returns 0, or -1 with decoder left null.
     */
    private int resetDecoder() {
        if (decoder != null) {
            safeStopAndRelease();
        }

        try {
            decoder = MediaCodec.createByCodecName(mDecoderName);

            MediaFormat format = MediaFormat.createVideoFormat(mType, 1280,
                    720);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 24);

            decoder.configure(format, null, null,
                    0);
            decoder.start();
        } catch (Exception e) {
            Logger.w("yy-videodecoder",
                    "failed to start hardware decoder: " + mDecoderName
                            + " message: " + e.getMessage(), e);
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            return -1;
        }

        // The new instance has its own buffer arrays, so the old ones must not be used after a
        // reset.
        decodeInputBuffers = decoder.getInputBuffers();
        decodeOutputBuffers = decoder.getOutputBuffers();

        return 0;
    }

    /**
     * Discards all queued input and pending output; an IllegalStateException is logged and
     * swallowed. The caller must have checked that decoder is not null.
     */
    private void safeFlush() {
        // safe flush with try catch
        synchronized (decodeLock) {
            try {
                decoder.flush();
            } catch (IllegalStateException e) {
                Logger.e("yy-videodecoder", "flush crash");
                e.printStackTrace();
            }
        }
    }

    /**
     * stop may throw, but release still runs and decoder ends null; the caller must have checked
     * that decoder is not null.
     */
    private void safeStopAndRelease(){
        synchronized (decodeLock) {
            try {
                decoder.stop();
            } catch (IllegalStateException e) {
                Logger.e("yy-videodecoder", "stop crash");
                e.printStackTrace();
            }
            decoder.release();
            decoder = null;
        }
        Logger.d("yy-videodecoder", "safeStopAndRelease");
    }

    /**
     * Maps an output's seq, recovered from its timestamp, back to a pending record and publishes
     * that record's seq, pts and size.
     */
    private void updateOutputFrameInfo(long out_seq) {
        // With no records all results are zeroed, so the caller never reads values of an older
        // frame.
        if (frameInfoList.isEmpty()) {
            decodeSeq = 0;
            decodePts = 0;
            frameWidthCaclByCaller = 0;
            frameHeightCaclByCaller = 0;
            Logger.e("yy-videodecoder","in fun:updateOutputFrameInfo frameInfoList isempty");
            return;
        }
        // First check if we can find frame with same seq as output
        FrameInfo found_seq_frame = null;
        // In the loop, duplicate seqs keep the last match, while ties on pts keep the first, since
        // the comparison is strict.
        FrameInfo min_pts_frame = null;

        min_pts_frame = frameInfoList.get(0);
        for (FrameInfo ptr: frameInfoList){
            if(ptr.seq == out_seq)
                found_seq_frame  = ptr;
            if(ptr.pts < min_pts_frame.pts)
                min_pts_frame = ptr;
        }

        FrameInfo ret = null;
        // An in-order key frame also drops every older record; for example pending seqs 5, 6, 7
        // and out_seq 6 leave only 7.
        if ((found_seq_frame != null) && (found_seq_frame.keyFrame) && (isReorderHack == false)){ // bitstream not reordered
            ret = found_seq_frame;
            decodeSeq = ret.seq;
            decodePts = ret.pts;
            frameWidthCaclByCaller = ret.width;
            frameHeightCaclByCaller = ret.height;
            for (Iterator<FrameInfo> it= frameInfoList.iterator();it.hasNext();) {
                FrameInfo item = it.next();
                if(item.seq<=ret.seq){
                    it.remove();
                }
            }
            // Logger.debugEnabled is read under the Logger class lock.
            boolean debugEnabled = false;
            synchronized (Logger.class) {
                debugEnabled = Logger.debugEnabled;
            }
            if (debugEnabled) {
                Logger.i("yy-videodecoder", "getFrame from decoder, out seq:" + out_seq + ", fix seq:" + decodeSeq
                        + ", now fl size:" + frameInfoList.size());
            }
            return;
        }

        //check reorderhack.
        if(!isReorderHack){
            // Without the reorder mode only the exact seq match is used, key frame or not; the
            // smallest pts record is used only with it, and a null choice zeroes the results
            // below.
            min_pts_frame = found_seq_frame;
        }

        // but, we MUST return something
        if (min_pts_frame == null) {
            //如果没有准备好的数据帧填充成0
            decodeSeq = 0;
            decodePts = 0;
            frameWidthCaclByCaller = 0;
            frameHeightCaclByCaller = 0;
            Logger.e("yy-videodecoder","in fun:updateOutputFrameInfo outFrameInfo is empty! seq:" + out_seq +", isReorderHack:" + isReorderHack);
            return;
        }

        // Only the chosen record is removed; other records stay for later outputs.
        ret = min_pts_frame;
        decodeSeq = ret.seq;
        decodePts = ret.pts;
        frameWidthCaclByCaller = ret.width;
        frameHeightCaclByCaller = ret.height;
        // FrameInfo does not override equals, so this removes that exact object.
        frameInfoList.remove(ret);

        boolean debugEnabled = false;
        synchronized (Logger.class) {
            debugEnabled = Logger.debugEnabled;
        }
        if (debugEnabled) {
            Logger.i("yy-videodecoder", "getFrame from decoder, out seq:" + out_seq + ", fix seq:" + decodeSeq
                    + ", now fl size:" + frameInfoList.size());
        }
    }
    /**
     * Gives back the process-wide claim only if this instance holds it; the codec itself is
     * released by close.
     */
    public void release(){
        synchronized (decodeGlobalLock) {
            if (mIsPreempted) {
                // this instance holds the hardware decoder, so it can give it back
                VideoProxyHolder.initialized = false;
                mIsPreempted = false;
                Logger.d("yy-videodecoder", mDecoderTypeName
                        + " release hardware decoder preemption this:" + this);
            } else {
                // if you get here, something weird happened. it should never be
                // here.
                Logger.e("yy-videodecoder", mDecoderTypeName
                        + " release hardware decoder error!!! it requests failed before. this:" + this);
            }
        }
    }



    /**
     * Only stores the proxy, config table and type name; no codec exists until open.
     */
    public MediaCodecDecoder2(HardwareDecoder decoderImpl, HwCodecConfig.CodecEntry[] config, String decoder_typename){
        decodeInfo = new MediaCodec.BufferInfo();
        mProxy = decoderImpl;
        mConfig = config;
        mDecoderTypeName = decoder_typename;
    }

    /**
     * Check-and-set under the global lock: fails with -1 when another instance holds the claim or
     * this one already does, otherwise takes it and returns 0.
     */
    public int request() {
        synchronized (decodeGlobalLock) {
            if (VideoProxyHolder.initialized && mIsPreempted == false) {
                Logger.e("yy-videodecoder", mDecoderTypeName
                        + " request hardware decoder failed! this:" + this);
                return -1;
            }
            if (mIsPreempted) {
                // this instance called request() successfully before and
                // requests again without release.
                Logger.e("yy-videodecoder", mDecoderTypeName
                        + " last time no release!! request failed!");
                return -1;
            }
            VideoProxyHolder.initialized = true;
            mIsPreempted = true;

            Logger.d("yy-videodecoder", mDecoderTypeName
                    + " request hardware decoder succeed! this:" + this);
            return 0;
        }
    }

    /**
     * Takes effect at the next open, which reads mConfig once.
     */
    public void setConfig(HwCodecConfig.CodecEntry[] config) {
        synchronized (configLock) {
            mConfig = config;
        }
    }
    /**
     * Resets the drain state, reads the proxy flags, picks the decoder name for the codec id and
     * starts the codec; returns 0 on success and -1 on any failure.
     */
    public int open(int codec_id){
        HwCodecConfig.CodecEntry[] config = null;

        // read config
        synchronized (configLock) {
            // Snapshot, so the table used below cannot change mid-open.
            config = mConfig;
        }

        synchronized (decodeLock) {
            jumpNext = false;
            gotAllLastFrames = 1;
            lastWidth = -1;
            lastHeight = -1;

            // Returns with the codec untouched and frameInfoList not created.
            if ((config == null) || (config.length == 0)) {
                Logger.e("yy-videodecoder", mDecoderTypeName + " mConfig is null!");
                return -1;
            }

            // set bitstream-reorder state
            isReorderHack = (mProxy.getHWDecoderCfg() & 0x80) != 0;

            // Each flag is one bit of the proxy's config word; for example a word of 0x180 sets
            // isReorderHack and needResetIfSizeChange only.
            needResetIfSizeChange = (mProxy.getHWDecoderCfg() & 0x100) != 0;
            needSendEofIfRefNumChange = (mProxy.getHWDecoderCfg() & 0x1000) != 0; // if set,
                                                                                  // send
                                                                                  // EOF
                                                                                  // before
                                                                                  // reset
            needResetIfRefNumChange = (mProxy.getHWDecoderCfg() & 0x2000) != 0;
            needSendEofIfSpsChange = (mProxy.getHWDecoderCfg() & 0x4000) != 0;
            needResetIfSpsChange = (mProxy.getHWDecoderCfg() & 0x8000) != 0;
            needSendEofIfPpsChange = (mProxy.getHWDecoderCfg() & 0x10000000) != 0;
            needResetIfPpsChange = (mProxy.getHWDecoderCfg() & 0x20000000) != 0;

            // Nothing is queued yet, so there is nothing to drain or reset before the first frame.
            curFrameLastPreOPt = PRE_PUTFRAME_OPT_RESET;

            // Codec id 2 selects H.264 and 5 selects HEVC; any other id returns -1.
            if (codec_id == 2) {
                mType = MediaFormat.MIMETYPE_VIDEO_AVC;
            } else if (codec_id == 5){
                mType = MediaFormat.MIMETYPE_VIDEO_HEVC;
            }else{
                return -1;
            }

            // Every entry is checked, so the last entry with a matching MIME type wins.
            for (int i = 0; i < config.length; ++i) {
                if (config[i].mimeType.equals(mType)) {
                    mDecoderName = config[i].decoderName;
                }
            }

            Logger.d("yy-videodecoder", "hardware decoder name "
                    + mDecoderName);

            // With no name the method falls through to return -1.
            if (mDecoderName != null) {
                try {
                    decoder = MediaCodec.createByCodecName(mDecoderName);

                    MediaFormat format = MediaFormat.createVideoFormat(mType, 1280,
                            720);
                    format.setInteger(MediaFormat.KEY_FRAME_RATE, 24);

                    decoder.configure(format, null, null,
                            0);
                    decoder.start();
                } catch (Exception e) {
                    Logger.w("yy-videodecoder", "failed to start hardware decoder: "
                            + mDecoderName + " message: " + e.getMessage(), e);
                    if (decoder != null) {
                        decoder.release();
                        decoder = null;
                    }
                    return -1;
                }

                // Buffers and a fresh record list are set only when the codec started; 13 is just
                // the initial capacity.
                decodeInputBuffers = decoder.getInputBuffers();
                decodeOutputBuffers = decoder.getOutputBuffers();
                frameInfoList = new ArrayList<>(13);
                Logger.d("yy-videodecoder", mDecoderTypeName
                        + " open hardware decoder succeed! this:" + this);
                return 0;
            }
            return -1;
        }
    }

    /**
     * The proxy writes the compressed bytes into the input buffer; returns the queued buffer
     * index, S_DECODE_ERR_SHOULD_TRY_LATER when the frame was not queued, or S_DECODE_ERR_FATAL.
     */
    public int putFrame(int is_key ,long pts,int seq ,int width,int height,int options) {
        int ret = S_DECODE_ERR_SHOULD_TRY_LATER;
        int opt_level = PRE_PUTFRAME_OPT_NONE;
        int old_width = lastWidth;
        int old_height = lastHeight;

        // The do-while(false) lets break skip straight to the return.
        do{
            // check size change; a change from an earlier known size needs EOS or reset
            if ((width > 0) && (height > 0)) {
                if (Logger.isLoggable()) {
                    Logger.i("yy-videodecoder", "new size " + width
                            + "x" + height + " seq " + seq);
                }
                if ((width != lastWidth) || (height != lastHeight)) {
                    // Only a change from an earlier positive size counts; the first size after
                    // open is just recorded.
                    if ((lastWidth > 0) && (lastHeight > 0)) {
                        if (needResetIfSizeChange) {
                            opt_level = PRE_PUTFRAME_OPT_RESET;
                        } else {
                            opt_level = PRE_PUTFRAME_OPT_SEND_EOS;
                        }
                    }
                    lastWidth = width;
                    lastHeight = height;
                }
            }

            // check ref num, sps, pps change.
            boolean ref_num_change = (options & 1) != 0;
            // Option bit 0 flags a reference count change, bit 1 an SPS change, bit 2 a PPS
            // change; for example options 6 means SPS and PPS changed.
            boolean sps_change = (options >> 1 & 1) != 0;
            boolean pps_change = (options >> 2 & 1) != 0;
            // Each check only raises opt_level, so the strongest requested action wins whatever
            // the order.
            if (needSendEofIfRefNumChange && ref_num_change) {
                if (opt_level < PRE_PUTFRAME_OPT_SEND_EOS) {
                    opt_level = PRE_PUTFRAME_OPT_SEND_EOS;
                }

            }

            if (needSendEofIfSpsChange && sps_change) {
                if (opt_level < PRE_PUTFRAME_OPT_SEND_EOS) {
                    opt_level = PRE_PUTFRAME_OPT_SEND_EOS;
                }
            }

            if (needSendEofIfPpsChange && pps_change) {
                if (opt_level < PRE_PUTFRAME_OPT_SEND_EOS) {
                    opt_level = PRE_PUTFRAME_OPT_SEND_EOS;
                }
            }

            if (needResetIfRefNumChange && ref_num_change) {
                if (opt_level < PRE_PUTFRAME_OPT_RESET) {
                    opt_level = PRE_PUTFRAME_OPT_RESET;
                }
            }

            if (needResetIfSpsChange && sps_change) {
                if (opt_level < PRE_PUTFRAME_OPT_RESET) {
                    opt_level = PRE_PUTFRAME_OPT_RESET;
                }
            }

            if (needResetIfPpsChange && pps_change) {
                if (opt_level < PRE_PUTFRAME_OPT_RESET) {
                    opt_level = PRE_PUTFRAME_OPT_RESET;
                }
            }

            // Acts only when more is needed than was done since the last queued frame, so a retry
            // after the input queue was full does not send a second end-of-stream packet.
            if(opt_level>=PRE_PUTFRAME_OPT_SEND_EOS) {
                if (curFrameLastPreOPt < opt_level) {
                    if (curFrameLastPreOPt == PRE_PUTFRAME_OPT_NONE) {
                        Logger.i("yy-videodecoder", "Putting EOS");
                        // send 0 sized packet
                        if (PutEOS(seq) < 0) {
                            // Restores the earlier size so the retry detects the same size change
                            // again.
                            lastWidth = old_width;
                            lastHeight = old_height;
                            // The result becomes fatal only if the codec is gone; otherwise it
                            // stays try-later.
                            synchronized (decodeLock) {
                                if (decoder == null) {
                                    ret = S_DECODE_ERR_FATAL;
                                }
                            }
                            break;
                        }

                        Logger.i("yy-videodecoder", "Putting EOS done");

                        // wait (at most 100 ms) until getFrame has seen the EOS
                        WaitForLastFrames();

                        Logger.i("yy-videodecoder", "Waiting EOS done");

                        curFrameLastPreOPt = PRE_PUTFRAME_OPT_SEND_EOS;

                        // After the drain: flush, mark the drain done, drop all records and set
                        // jumpNext so the next getFrame reports anchorSeq.
                        synchronized (decodeLock) {
                            if (decoder != null) {
                                safeFlush();
                                gotAllLastFrames = 1;
                                frameInfoList.clear();
                                jumpNext = true;
                                Logger.i("yy-videodecoder", "flush done");

                                // The reset comes after the flush; curFrameLastPreOPt becomes
                                // RESET even if resetCode is -1, and then the queue step below
                                // finds no codec and returns fatal.
                                if (opt_level == PRE_PUTFRAME_OPT_RESET) {
                                    long timeBegin = SystemClock.uptimeMillis();
                                    int resetCode = resetDecoder();
                                    curFrameLastPreOPt = PRE_PUTFRAME_OPT_RESET;
                                    Logger.i("yy-videodecoder",
                                            "reset decoder return code:" + resetCode + ", timecost:"
                                                    + (SystemClock.uptimeMillis() - timeBegin));
                                }
                            }
                        }
                    } else if (curFrameLastPreOPt == PRE_PUTFRAME_OPT_SEND_EOS) {
                        // reset
                        synchronized (decodeLock) {
                            // The end-of-stream packet and flush were done on an earlier attempt,
                            // so only the reset is left.
                            if (opt_level == PRE_PUTFRAME_OPT_RESET) {
                                long timeBegin = SystemClock.uptimeMillis();
                                int resetCode = resetDecoder();
                                curFrameLastPreOPt = PRE_PUTFRAME_OPT_RESET;
                                Logger.i("yy-videodecoder",
                                        "reset decoder return code:" + resetCode + ", timecost:"
                                                + (SystemClock.uptimeMillis() - timeBegin));
                            }
                        }
                    } else {
                        Logger.i("yy-videodecoder", "should not go here");
                    }
                }
            }
            // put frame
            synchronized( decodeLock){
                if(decoder!= null){
                    try {
                        // Timeout 0 makes this non-blocking; a negative index means no free
                        // buffer.
                        int decodeInputBufferIndex = decoder.dequeueInputBuffer(0);
                        if (decodeInputBufferIndex >= 0) {
                            decodeInputBuffers[decodeInputBufferIndex].clear();
                            // The byte count from the proxy is used as both the buffer limit and
                            // the queued size.
                            int packagesize = mProxy.codec_hardware_decoder_put_frame(decodeInputBuffers[decodeInputBufferIndex]);
                            decodeInputBuffers[decodeInputBufferIndex].limit(packagesize);
                            long time = SystemClock.uptimeMillis();
                            // seq times 1000 is used as the timestamp so getFrame can recover seq;
                            // for example seq 42 gives 42000 us and 42000 / 1000 gives 42 back.
                            // The caller's pts lives only in the record.
                            long pts_us = (long) seq * 1000;
                            // Sizes are stored as absolute values; non-positive sizes skip the
                            // change check above but are still recorded.
                            FrameInfo frameInfo = new FrameInfo(seq,pts,(is_key == 1),(width <= 0?-width:width),(height > 0?height:-height));
                            frameInfoList.add(frameInfo);
                            if (Logger.isLoggable()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("putFrame to decoder ts:").append(time).append(" seq:").append(seq);
                                sb.append(" ts:").append(pts).append(" is key?").append(is_key == 1);
                                sb.append(", decodeInputBufferIndex=").append(decodeInputBufferIndex);
                                Logger.i("yy-videodecoder", sb.toString());
                            }
                            decoder.queueInputBuffer(decodeInputBufferIndex, 0, packagesize, pts_us, 0);
                            // A frame is queued, so the next change starts again from NONE.
                            curFrameLastPreOPt = PRE_PUTFRAME_OPT_NONE;
                            ret = decodeInputBufferIndex;
                        }else{
                            if (Logger.isLoggable()) {
                                Logger.i("yy-videodecoder","get media decoder input buffer failed! decodeInputBufferIndex:" + decodeInputBufferIndex);
                            }
                            // No record is added and ret stays try-later.
                            break;
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                        ret =  S_DECODE_ERR_FATAL;
                    }
                }else{
                    Logger.e("yy-videodecoder", "no media decoder instance!");
                    ret = S_DECODE_ERR_FATAL;
                }
            }
        }while (false);
        return ret;
    }

    /**
     * Returns 1 after a drain, -1 when no output is ready or there is no codec, 0 for buffer or
     * format changes and empty outputs, the proxy's conversion result for a picture, or
     * S_DECODE_ERR_FATAL.
     */
    public int getFrame(){

        synchronized( decodeLock){
            // Reports the frame that triggered the drain, since the flush dropped its record.
            if(jumpNext){
                jumpNext = false;
                decodeSeq = anchorSeq;
                return  1;
            }
            if(decoder!=null){
                int ret = 0;
                try {
                    // Non-blocking; the result is either an output buffer index or one of the INFO
                    // codes tested below.
                    int decodeOutputBufferIndex = decoder.dequeueOutputBuffer(decodeInfo, 0);
                    if (decodeOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        return -1;
                    } else if (decodeOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        Logger.d("yy-videodecoder", "decoder output buffers changed");
                        // Old output indices no longer match, so the array is fetched again.
                        decodeOutputBuffers = decoder.getOutputBuffers();
                        ret = 0;
                    } else if (decodeOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        outputFormat = decoder.getOutputFormat();
                        Logger.d("yy-videodecoder", "decoder output format changed: "
                                + outputFormat);
                        // Crop edges are inclusive; for example crop-left 0 and crop-right 1919
                        // give width 1920.
                        decodedWidth = outputFormat.getInteger("crop-right") - outputFormat.getInteger("crop-left") +1;
                        decodedHeight = outputFormat.getInteger("crop-bottom") - outputFormat.getInteger("crop-top") + 1;

                        // cache crop and layout values of the new output format
                        mBufferedFormatValues.cropLeft = outputFormat.getInteger("crop-left");
                        mBufferedFormatValues.cropRight = outputFormat.getInteger("crop-right");
                        mBufferedFormatValues.cropTop = outputFormat.getInteger("crop-top");
                        mBufferedFormatValues.cropBottom = outputFormat.getInteger("crop-bottom");
                        mBufferedFormatValues.stride = outputFormat.getInteger("stride");
                        mBufferedFormatValues.sliceHeight = outputFormat.getInteger("slice-height");
                        mBufferedFormatValues.colorFormat = outputFormat.getInteger("color-format");
                        mBufferedFormatValues.width = outputFormat.getInteger("width");
                        mBufferedFormatValues.height = outputFormat.getInteger("height");

                    } else {
                        //update decodeSeq and decodepts
                        updateOutputFrameInfo(decodeInfo.presentationTimeUs/1000);
                        // Matching runs before fixDecodeFrameSize because the fix compares against
                        // the matched record's size; clear sets position to 0 so conversion reads
                        // from the buffer start.
                        decodeOutputBuffers[decodeOutputBufferIndex].clear();

                        // correct decoded size with the caller's frame size
                        fixDecodeFrameSize();

                        // Local copies, so the model-specific adjustments below never change the
                        // cached values.
                        int cropLeft = mBufferedFormatValues.cropLeft;
                        int cropRight = mBufferedFormatValues.cropRight;
                        int cropTop = mBufferedFormatValues.cropTop;
                        int cropBottom = mBufferedFormatValues.cropBottom;
                        int decodedStride = mBufferedFormatValues.stride;
                        int decodedSliceHeight = mBufferedFormatValues.sliceHeight;
                        int decodeColorFormat = mBufferedFormatValues.colorFormat;
                        // mb_width rounds the crop width up to a multiple of 16 and mb_height the
                        // height up to a multiple of 32; for 1280x720, 1280 and 736. Stride is
                        // replaced only when reported as 720, slice height only when reported as
                        // 1280.
                        if (Build.MODEL.startsWith("MI 3")) { // Xiaomi 3: fix stride and
                                                            // sliceheight
                            int mb_width = ((cropRight - cropLeft + 1 - 1) & ~0xF) + 16;
                            int mb_height = ((cropBottom - cropTop + 1 - 1) & ~0x1F) + 32;

                            if ((decodedStride != mb_width) && (decodedStride == 720)) {
                                decodedStride = mb_width;
                            }
                            if ((mb_height != decodedSliceHeight)
                                    && (decodedSliceHeight == 1280)) {
                                decodedSliceHeight = mb_height;
                            }
                        } else if (Build.MODEL.startsWith("MI NOTE Pro")) {
                            // For this model prefix, the format's width and height are used as
                            // stride and slice height.
                            decodedStride = mBufferedFormatValues.width;
                            decodedSliceHeight = mBufferedFormatValues.height;
                        }

                        // A zero-size buffer, such as a pure end-of-stream, is not converted.
                        if (decodeInfo.size == 0) {
                            Logger.i("yy-videodecoder", "Empty output");
                            ret = 0;
                        } else {
                            ret = mProxy.codec_convert2Yuv420p(decodeColorFormat,decodeOutputBuffers[decodeOutputBufferIndex], decodeOutputBuffers[decodeOutputBufferIndex].position(), cropLeft, cropRight, cropTop, cropBottom, decodedStride, decodedSliceHeight);
                        }

                        // Released only after the proxy has read the buffer; false means it is not
                        // rendered to a surface.
                        decoder.releaseOutputBuffer(decodeOutputBufferIndex, false);
                        // Wakes putFrame waiting in WaitForLastFrames, whether or not the
                        // end-of-stream buffer carried a picture.
                        if ((decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                            gotAllLastFrames = 1;
                            decodeLock.notifyAll();
                            if (decodeInfo.size == 0) {
                                Logger.i("yy-videodecoder", "Got pure EOS");
                            } else {
                                Logger.i("yy-videodecoder", "Got loaded EOS");
                            }
                        }
                    }
                }catch (IllegalStateException exp){
                    // The codec is released, so every later call sees a null decoder.
                    exp.printStackTrace();
                    safeStopAndRelease();
                    Logger.d("yy-videodecoder","got IllegalStateException when getFrame ");
                    return S_DECODE_ERR_FATAL;
                }
                return ret;
            }
            else
                return -1;
        }
    }

    /**
     * Flushes and releases the codec and clears the name and type; the hardware claim stays until
     * release.
     */
    public void close(){
        synchronized (decodeLock) {
            if(decoder!=null) {
                safeFlush();
                safeStopAndRelease();
            }
        }
        Logger.d("yy-videodecoder","close hardware decoder name "
                + mDecoderName + " by " + mDecoderTypeName + " " + this);
        mDecoderName = null;
        mType = null;
    }
    public void stopDecodeThread(){

    }
    /**
     * Records are cleared because the flush discards every queued frame; jumpNext and
     * curFrameLastPreOPt are left as they are.
     */
    public void flush(){
        synchronized(decodeLock) {
            if (decoder != null) {
                safeFlush();
                frameInfoList.clear();
            }
        }
        Logger.d("yy-videodecoder","flush hardware decoder name "
                + mDecoderName + " by " + mDecoderTypeName );
    }

    public boolean isDecoderValid(){
        synchronized(decodeLock) {
            return decoder != null;
        }
    }
}
