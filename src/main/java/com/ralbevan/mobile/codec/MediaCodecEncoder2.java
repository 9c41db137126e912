/*
 * Drives an Android MediaCodec hardware video encoder. open picks a codec entry by type from the
 * configured table, then configures and starts the codec. Later calls to resetParams,
 * resetEncodeSize and requseIFrame only stage values in the next* fields and the requestIframe
 * flag. putFrame applies those staged values first, either through setParameters or by rebuilding
 * the codec in resetEncoder, then fills one input buffer from the native proxy and stamps it with
 * a computed presentation time. getFrame drains one output buffer and hands codec config data or
 * an encoded frame back to the proxy. encoderLock serialises codec access in open, putFrame,
 * getFrame and close, and also carries the end-of-stream wait and notify between a rebuild and
 * getFrame.
 */
package com.ralbevan.mobile.codec;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.ralbevan.mobile.videosdk.YYVideoJniProxy;
import com.umeng.pro.HwCodecConfig;
import com.ralbevan.mobile.log.Logger;

import java.nio.ByteBuffer;

@TargetApi(16)
public class MediaCodecEncoder2 {
    /**
     * Returned by putFrame when there is no codec, when a rebuild left no codec, or when queuing
     * throws IllegalStateException; a plain -1 from putFrame instead means no input slot freed up
     * in time.
     */
    public static final int K_ENCODE_ERR_FATAL                                 = -2;
    public static final int MAX_INPUT_SIZE = 1920 * 720;
    public static final int MAX_OUTPUT_SIZE = 921600;
    public static final boolean qcomNewFirwareIsAvailable = true;
    /**
     * Passed through setParameters on the usingQcomNew* path, so the frame-count I-frame interval
     * can change without a restart.
     */
    public final String PARAMETER_KEY_VIDEO_I_FRAME_INTERVAL = "i-frame-interval";

    public MediaCodec encoder;
    public ByteBuffer[] encodeInputBuffers;
    public ByteBuffer[] encodeOutputBuffers;
    /**
     * open fills this field and the next three from the matching config entry, and close sets them
     * back to these initial values.
     */
    public int mColorFormat = -1;
    public String mEncoderName = null;
    public String mType = null;
    public int mEncType = 0;
    /**
     * Running presentation timestamp in microseconds: open zeroes it and putFrame advances it once
     * per queued frame.
     */
    public long IpresentationTimeUs;
    public ReleaserThread releaserThread = null;
    /**
     * Guards encoder and both buffer arrays, and is the monitor for the end-of-stream wait in
     * ReSetParamsIfNeeded and for the input-slot retry wait in putFrame.
     */
    public Object encoderLock = new Object();
    public MediaFormat format;
    public boolean mUseHighProfile = false;
    /**
     * Each next* field holds a value staged by a setter, and each plain field the value the
     * running codec was built with; ReSetParamsIfNeeded compares the two sets and copies next into
     * current when it applies them.
     */
    public int nextEncWidth;
    public int nextEncHeight;
    public int nextCodeRate;
    /**
     * Bitrate handed to the codec before mBRFactor is applied; on the usingQcomNew* rebuild path
     * it becomes 70% of nextCodeRate whenever smallIFrameModeAim is true.
     */
    public int codeRatePass2Encoder;
    /**
     * Latest requested bitrate; the usingQcomNew* path compares it against nextCodeRate to detect
     * a large drop, and updatePtsStepFactor divides by the codec bitrate to scale timestamps.
     */
    public int aimCodeRate;
    public int nextFrameRate;
    public int nextIFramesInterval;
    /**
     * I-frame interval counted in frames, unlike iFramesInterval, which is counted in seconds;
     * open sets it to twice the fixed frame rate minus one.
     */
    public int nextIFramesInterval_f;
    public int frameRate;
    public int iFramesInterval;
    public int iFramesInterval_f;
    public boolean smallIFrameModeAim;
    public boolean smallIFrameModeNow;
    public int encWidth;
    public int encHeight;
    /**
     * Wall-clock milliseconds of the last IllegalStateException raised while queuing
     * end-of-stream; volatile so other threads read the latest value.
     */
    public volatile long lastFailTs = 0;
    public boolean usingQcomNew265Firware = false;
    public boolean usingQcomNew264Firware = false;
    public boolean mUseQcomLogicIn1v1Mode = false;
    public SwitchLowIFrameSizeModeHelper switchLowIFrameSizeModeHelper = null;
    /**
     * Cleared to 0 by both open and resetEncoder.
     */
    public int newRequestCodeRate = 0;
    /**
     * Multiplies the per-frame timestamp step in putFrame; updatePtsStepFactor recomputes it
     * before each frame.
     */
    public float ptsStepFactor = 1.0f;
    public final int preAdjustment = 3;    // adjust pts step before iframe produced
    public int stride;//stride width
    public int gap;
    public HwCodecConfig.CodecEntry[] mConfigEntry = null;

    /**
     * Set after a soft parameter update through setParameters, and cleared whenever the codec is
     * rebuilt or reopened.
     */
    public boolean iItvlRst = false;
    /**
     * Raised by requseIFrame and cleared by ReSetParamsIfNeeded once the request has been sent or
     * a rebuild has replaced it.
     */
    public boolean requestIframe = false;
    public YYVideoJniProxy mProxy = null;
    /**
     * Scales every bitrate written into the codec format, and also the divisor used in
     * updatePtsStepFactor.
     */
    public float mBRFactor = 1.0f;

    // Releases a codec whose stop() failed on a separate thread
    public static class ReleaserThread extends Thread{
        public MediaCodec toRelease = null;
        /**
         * Releases the handed-over codec once, then drops the reference so a repeated run does
         * nothing.
         */
        @Override
        public void run() {
            if (toRelease!=null) {
                Logger.e("sdk-videoencoder", "start to release");
                toRelease.release();
                Logger.e("sdk-videoencoder", "finished releasing");
                toRelease = null;
            }
        }
    }

    /**
     * Stores collaborators only; no codec exists until open succeeds.
     */
    public MediaCodecEncoder2(YYVideoJniProxy proxy, HwCodecConfig.CodecEntry[] configEntry) {
        Logger.i("sdk-audio", "MediaCodecEncoder2 init");
        mProxy = proxy;
        mConfigEntry = configEntry;
    }

    /**
     * Queues a zero-length buffer flagged END_OF_STREAM without waiting for a slot. It returns the
     * slot index, or a negative value if no slot was free, no codec exists, or the codec threw
     * IllegalStateException.
     */
    private int PutEOS() {
        int inAvailable = -1;
        try {
            if (encoder != null) {
                inAvailable = encoder.dequeueInputBuffer(0);
                if (inAvailable >= 0) {
                    encodeInputBuffers[inAvailable].clear();
                    encoder.queueInputBuffer(inAvailable, 0, 0, 0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    boolean debugEnabled;
                    // Logger.debugEnabled is read under the Logger class monitor, and the log call
                    // happens outside it.
                    synchronized (Logger.class) {
                        debugEnabled = Logger.debugEnabled;
                    }
                    if (debugEnabled)
                        Logger.i("sdk-videoencoder", "EOS put");
                } else {
                    boolean debugEnabled;
                    synchronized (Logger.class) {
                        debugEnabled = Logger.debugEnabled;
                    }
                    if (debugEnabled)
                        Logger.i("sdk-videoencoder", "get media encoder input buffer failed!");
                }
            } else {
                boolean debugEnabled;
                synchronized (Logger.class) {
                    debugEnabled = Logger.debugEnabled;
                }
                if (debugEnabled)
                    Logger.i("sdk-videoencoder", "no media encoder instance!");
            }
        } catch (IllegalStateException e) {
            lastFailTs = System.currentTimeMillis();
            Logger.e("sdk-videoencoder", "Something wrong happend in HW encoder resetting.");
            inAvailable = -1;
        }
        return inAvailable;
    }

    /**
     * Returns true only when it rebuilt the codec through resetEncoder, so putFrame can then check
     * whether a codec still exists. The usingQcomNew* branch prefers soft updates, and the other
     * branch rebuilds on any parameter change.
     */
    @SuppressLint("NewApi") private boolean ReSetParamsIfNeeded() {
        boolean bRestParams = false;
        if (usingQcomNew265Firware || usingQcomNew264Firware) {

            if (usingQcomNew265Firware) {
                smallIFrameModeAim = false;
                smallIFrameModeNow = false;

                // Example: with aimCodeRate 1000 and nextCodeRate 400, 400*2.5=1000<=1000 forces a
                // rebuild; with codeRatePass2Encoder 500 and nextCodeRate 1600, 1600>1500 does
                // too. Smaller changes keep the codec and only shift the timestamp scaling.
                if (nextCodeRate * 2.5 <= aimCodeRate || nextCodeRate > 3 * codeRatePass2Encoder) {
                    bRestParams = true;
                } else if (nextEncWidth != encWidth || nextEncHeight != encHeight) {
                    bRestParams = true;
                }
            }else if (usingQcomNew264Firware) {
                // This branch rebuilds on a size change, on a drop to half or less of the previous
                // request, or on any rise above the codec's current bitrate.
                if (nextEncWidth != encWidth || nextEncHeight != encHeight || nextCodeRate * 2 <= aimCodeRate || nextCodeRate > codeRatePass2Encoder) {
                    bRestParams = true;
                }
                smallIFrameModeAim = false;
                smallIFrameModeNow = smallIFrameModeAim;
            }
            // Updated on every call, rebuild or not, so updatePtsStepFactor always divides by the
            // newest request.
            aimCodeRate = nextCodeRate;

            if (bRestParams) {
                // Example: with smallIFrameModeAim true and nextCodeRate 1000, the codec receives
                // 700; otherwise it receives 1000.
                codeRatePass2Encoder = (smallIFrameModeNow = smallIFrameModeAim) ? (int) (nextCodeRate * 0.7f) : nextCodeRate;
                frameRate = nextFrameRate;
                iFramesInterval = nextIFramesInterval;
                iFramesInterval_f = nextIFramesInterval_f;
                encWidth = nextEncWidth;
                encHeight = nextEncHeight;
                requestIframe = false;
                resetEncoder();
                return true;
            } else {
                // Soft path: a frame rate change, a frame-count interval change or a pending
                // I-frame request is pushed through setParameters without stopping the codec.
                if (nextFrameRate != frameRate || nextIFramesInterval_f != iFramesInterval_f || requestIframe) {
                    frameRate = nextFrameRate;
                    iFramesInterval = nextIFramesInterval;
                    iFramesInterval_f = nextIFramesInterval_f;

                    if (encoder != null) {
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putInt(PARAMETER_KEY_VIDEO_I_FRAME_INTERVAL,iFramesInterval_f);
                        paramsBundle.putInt(MediaFormat.KEY_FRAME_RATE,getFixFrameRate());

                        if (requestIframe) {
                            if (mEncType != 5) {
                                paramsBundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                            }else{
                                Logger.d("sdk-video", "when using h265hw codec, should not set PARAMETER_KEY_REQUEST_SYNC_FRAME param(it may cause unexpect frame size due to a bug of h265hw codec), and the codec will still produce a sync frame soon since the param PARAMETER_KEY_VIDEO_I_FRAME_INTERVAL is set");
                            }

                            // When a helper is attached, its state records whether the owner was
                            // in small-I-frame mode at the moment of the request.
                            if(switchLowIFrameSizeModeHelper!=null){
                                if(switchLowIFrameSizeModeHelper.owner.smallIFrameModeNow){
                                    switchLowIFrameSizeModeHelper.state = 5;
                                } else {
                                    switchLowIFrameSizeModeHelper.state = 2;
                                }
                            }
                            Logger.d("sdk-video", "[ccc] requestIframe in mediaCodec2");

                        }

                        encoder.setParameters(paramsBundle);
                        Logger.d("sdk-video", "[ccc]  softReset encode seting, frameRate:"+getFixFrameRate() + ", i_frame_interval:" + nextIFramesInterval_f+", requestIframe:"+ requestIframe);
                        requestIframe = false;
                        // Restarting the countdown at 0 makes the next updatePtsStepFactor call
                        // reload it from iFramesInterval_f.
                        mFramesUntilNextI = 0;
                    }
                    iItvlRst = true;
                }
            }
        }else{
            boolean bestEffort = false;
            // On this path any difference in bitrate, frame rate, interval in seconds or size
            // means a full rebuild.
            if (nextCodeRate != codeRatePass2Encoder || nextFrameRate != frameRate || nextIFramesInterval != iFramesInterval || nextEncWidth != encWidth || nextEncHeight != encHeight) {
                bestEffort = true;
            }

            // MediaCodec.setParameters exists only from API 19, so on older systems an I-frame
            // request can only be met by a rebuild.
            if (Build.VERSION.SDK_INT < 19) {
                if (requestIframe) {
                    bestEffort = true;
                }
            }

            if(!bestEffort && requestIframe && encoder != null){ //安卓4.4以上且需要请求大幀時，可直接修改PARAM 加快生成大幀的速度
                try{
                    Bundle paramsBundle = new Bundle();
                    paramsBundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                    encoder.setParameters(paramsBundle);
                    requestIframe = false;
                }catch (Exception e){
                    e.printStackTrace();
                    bestEffort = true;
                }
            }

            if (bestEffort) {
                codeRatePass2Encoder = nextCodeRate;
                frameRate = nextFrameRate;
                iFramesInterval = nextIFramesInterval;
                encWidth = nextEncWidth;
                encHeight = nextEncHeight;
                requestIframe = false;
                // wait releases encoderLock, so getFrame can drain output and call notifyAll on
                // end-of-stream, or the wait ends after 100 ms. wait requires the caller to hold
                // encoderLock, and putFrame does.
                if (PutEOS() >= 0) {
                    try {
                        encoderLock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if(encoder!=null){
                    try{
                        // flush drops whatever the codec still holds before resetEncoder stops it.
                        encoder.flush();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                resetEncoder();
                return true;
            }
        }
            return false;
    }

    /**
     * Raises too-low frame rates when an interval is set. Example: with iFramesInterval 1 and
     * frameRate 1, 1*1<=1 gives 2; in the type-2 1v1 case the threshold is 2 and the result is 3.
     * An interval of 0 leaves the rate unchanged.
     */
    private int getFixFrameRate() {
        int fr = frameRate;
        if (mEncType == 2 && mUseQcomLogicIn1v1Mode) {
            if (iFramesInterval > 0 && iFramesInterval * frameRate <= 2) {
                Logger.e("sdk-videoencoder", "error hardware codec parameter framerate = " + frameRate);
                fr = 3;
            }
        } else {
            if (iFramesInterval > 0 && iFramesInterval * frameRate <= 1) {
                Logger.e("sdk-videoencoder", "error hardware codec parameter framerate = " + frameRate);
                fr = 2;
            }
        }
        return fr;
    }

    /**
     * Only turns 0 into 1 in the type-2 1v1 case; every other value passes through.
     */
    private int getFixedIFrameIval(int iFrameIval) {
        int iFrameInterval = iFrameIval;
        if (iFrameIval == 0 && mEncType == 2 && mUseQcomLogicIn1v1Mode) {
            iFrameInterval = 1;
            Logger.w("sdk-videoencoder", "fix iFrameInterval from 0 to 1 for MI NOTE Pro hardware avc encoder");
        }
        return iFrameInterval;
    }

    /**
     * Tears down the current codec, then builds a new one from the current fields. If stop throws,
     * the old codec goes to a ReleaserThread and the method returns with encoder null and no new
     * codec, which putFrame reports as K_ENCODE_ERR_FATAL.
     */
    private void resetEncoder() {
        if (encoder != null) {
            boolean bAsync = false;
            try {
                encoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
                bAsync = true;
            }
            if (bAsync) {
                // stop failed: release on a separate thread
                releaserThread = new ReleaserThread();
                releaserThread.toRelease = encoder;
                encoder = null;
                releaserThread.start();
                return;
            } else {
                encoder.release();
                encoder = null;
            }
        }
        // After close clears the name there is nothing to build, so encoder stays null.
        if (mEncoderName == null)
            return;

        int _framerate = getFixFrameRate();
        Logger.e("sdk-videoencoder", "resetEncoder:[" + encWidth + ", " + encHeight
                + "], [BR:" + codeRatePass2Encoder + ", BR SET:" + (int)(codeRatePass2Encoder * mBRFactor) + ", Format: " + mColorFormat
                + "], [FR:" + frameRate + "(" + _framerate
                + "), IFrameval: " + iFramesInterval + "]");
        newRequestCodeRate = 0;
        ptsStepFactor = 1.0f;
        try {
            encoder = MediaCodec.createByCodecName(mEncoderName);
            format = MediaFormat.createVideoFormat(mType, encWidth, encHeight);
            format.setInteger(MediaFormat.KEY_BIT_RATE, (int)(codeRatePass2Encoder * mBRFactor));
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, _framerate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFramesInterval);

            // High profile at level 3.1 is requested only above API 23 and only when the config
            // entry enables it.
            if (mUseHighProfile && Build.VERSION.SDK_INT > 23) {
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
                Logger.e("sdk-videoencoder", "use HighProfile");
            }

            encoder.configure(format, null, null,MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            // The proxy is told only after configure and start have both succeeded.
            mProxy.yyvideo_hardware_encoder_reset_done();

            iItvlRst = false;
            requestIframe = false;
            mFramesUntilNextI = 0;

        } catch (Exception e) {
            // Any failure in creating or starting the codec leaves encoder null, so the next
            // putFrame returns K_ENCODE_ERR_FATAL.
            Logger.e("sdk-videoencoder", "ex"+e);
            if(encoder != null) {
                encoder.release();
                encoder = null;
            }
            return;
        }

        try {
            // The buffer arrays must be refetched because the slot indices now belong to the new
            // codec.
            encodeInputBuffers = encoder.getInputBuffers();
            encodeOutputBuffers = encoder.getOutputBuffers();
        } catch (Exception e) {
            Logger.e("sdk-videoencoder", "ex"+e);
            if(encoder != null) {
                encoder.release();
                encoder = null;
            }
            return;
        }
    }

    /**
     * Reused by every getFrame call; its contents describe only the buffer most recently dequeued.
     */
    public MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    public native void setJniObject();

    /**
     * Countdown of frames to the next expected I-frame, used only on the usingQcomNew265Firware
     * path.
     */
    public int mFramesUntilNextI = 0;
    /**
     * Sets the factor to aimCodeRate divided by the codec's effective bitrate. Example: aim 600
     * against 1000*1.0 gives 0.6, and when the countdown is 2 or 3 this becomes 0.12. The
     * countdown drops by one per frame and reloads from iFramesInterval_f once it goes below 0.
     */
    private void updatePtsStepFactor() {
        float aimRate = aimCodeRate;
        if((usingQcomNew265Firware || usingQcomNew264Firware) && aimRate > 0) {
            ptsStepFactor = (float) (1.0f * aimCodeRate / (codeRatePass2Encoder * mBRFactor));

            if (usingQcomNew265Firware) {
                if (mFramesUntilNextI <= preAdjustment && mFramesUntilNextI > 1) {  //i frame not generated, pts step adjust to 0.2x now after iframe is clear
                    ptsStepFactor = (float) (ptsStepFactor * 0.2);
                }

                mFramesUntilNextI--;
                if(mFramesUntilNextI < 0){
                    mFramesUntilNextI = iFramesInterval_f;
                }
            }
        }else {
            ptsStepFactor = 1.0f;
        }
    }

    /**
     * Stops and releases the codec under the lock, handing it to a ReleaserThread if stop throws
     * IllegalStateException. It then clears the codec identity, so resetEncoder will not rebuild
     * and open must select an entry again.
     */
    public void close() {
        synchronized (encoderLock) {
            if (encoder != null) {
                boolean bAsync = false;
                try {
                    encoder.flush();     //start to return all buffers
                    encoder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    bAsync = true;
                }
                if (bAsync) {
                    // stop failed: release on a separate thread
                    releaserThread = new ReleaserThread();
                    releaserThread.toRelease = encoder;
                    encoder = null;
                    releaserThread.start();
                } else {
                    encoder.release();
                    encoder = null;
                }
            }
        }

        mEncoderName = null;
        mColorFormat = -1;
        mType = null;
        mEncType = 0;
    }

    /**
     * Makes one non-blocking dequeue of output. It returns the proxy's result for an encoded frame
     * and -1 for no output, status changes, config data or exceptions.
     */
    public int getFrame() {
        synchronized (encoderLock) {
            int ret = -1;
            int outIndex = 0;
            if(encoder == null) {
                return -1;
            }
            try {
                outIndex = encoder.dequeueOutputBuffer(info, 0);

                if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                }else if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    Logger.i("sdk-videoencoder", "EOS got");
                    // Wakes a ReSetParamsIfNeeded caller waiting for the end-of-stream it queued.
                    encoderLock.notifyAll();
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Logger.i("sdk-videoencoder","encode output buffer changed");
                    // Output indices refer to the new array from here on, so the cached one is
                    // replaced.
                    encodeOutputBuffers = encoder.getOutputBuffers();
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Logger.e("sdk-videoencoder","encode output format changed:"+encoder.getOutputFormat());
                } else {
                    if((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) ==
                            MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        // Codec config data goes to the proxy separately and is not counted as a
                        // frame, so ret stays -1.
                        mProxy.yyvideo_hardware_encoder_setconfig( encodeOutputBuffers[outIndex], info.offset, info.size);
                    } else {
                        // frame type: 1 for a sync frame, 2 otherwise
                        ret = mProxy.yyvideo_hardware_encoder_frame_ready( encodeOutputBuffers[outIndex], info.offset,
                                info.size, (byte)((info.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) == MediaCodec.BUFFER_FLAG_SYNC_FRAME
                                        ? 1
                                        : 2));

                        if(switchLowIFrameSizeModeHelper!=null){
                            switchLowIFrameSizeModeHelper.onFrame( (byte)((info.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) == MediaCodec.BUFFER_FLAG_SYNC_FRAME
                                    ? 1
                                    : 2),info.size);
                        }
                    }

                    // The buffer is handed back only after the proxy call returns, so it must not
                    // be touched afterwards.
                    encoder.releaseOutputBuffer(outIndex, false);
                }
            }catch(Exception e){
                e.printStackTrace();
                return -1;
            }
            return ret;
        }
    }
    public boolean isEncoderValid(){
        synchronized (encoderLock) {
            return encoder != null;
        }
    }

    /**
     * Resets all staged and current parameters, selects the codec entry whose type matches,
     * replaces any existing codec and starts a new one. It returns 0 on success and -1 when no
     * entry matches or startup fails.
     */
    public int open(int type, int bestEffortWidth, int bestEffortHeight, int maxEffortWidth, int maxEffortHeight,
                    int bitrate, int framerate) {
        IpresentationTimeUs = 0;
        nextEncWidth = encWidth = bestEffortWidth;
        nextEncHeight = encHeight = bestEffortHeight;
        nextFrameRate = frameRate = framerate;
        nextCodeRate = codeRatePass2Encoder = aimCodeRate = bitrate;
        // The interval is 2 seconds; in frames it becomes 2*fps-1, for example 29 at 15 fps.
        nextIFramesInterval = iFramesInterval = 2;
        newRequestCodeRate = 0;
        ptsStepFactor = 1.0f;
        mEncType = type;
        int _framerate = getFixFrameRate();
        nextIFramesInterval_f = _framerate * 2 - 1;
        iFramesInterval_f = nextIFramesInterval_f;

        if(mConfigEntry == null || mConfigEntry.length == 0){
            return -1;
        }
        // The loop does not stop at the first match, so the last entry with this type wins.
        for(int i = 0; i<mConfigEntry.length; i++){
            if (mConfigEntry[i].codecType == mEncType) {
                mType = mConfigEntry[i].mimeType;
                mEncoderName = mConfigEntry[i].codecName;
                mColorFormat = mConfigEntry[i].colorFormat;
                mUseHighProfile = mConfigEntry[i].useDefaultCfg;
            }
        }
        Logger.e("sdk-videoencoder", "hardware encoder name:"+mEncoderName);
        Logger.e("sdk-videoencoder", "open:[" + bestEffortWidth + ", " + bestEffortHeight + "]");
        Logger.e("sdk-videoencoder", "open:[BR:" + bitrate + ", Format: " + mColorFormat + "]");
        Logger.e("sdk-videoencoder", "open:[FR:" + framerate + "(" + _framerate + "), IFrameval: " + iFramesInterval + "]");
        Logger.e("sdk-videoencoder", "mUseHighProfile : " + mUseHighProfile);

        if (mEncoderName == null)
            return -1;

        usingQcomNew265Firware = (mEncType == 5 && mUseQcomLogicIn1v1Mode && Build.VERSION.SDK_INT >= 19);
        usingQcomNew264Firware = (mEncType == 2 && mUseQcomLogicIn1v1Mode && Build.VERSION.SDK_INT >= 19);
        usingQcomNew264Firware = false;
        usingQcomNew265Firware = false;

        Logger.w("sdk-video", "[ccc]Set BR factor: 1");
        synchronized (encoderLock) {
            try {
                // A codec left from an earlier open is stopped and released before the new one is
                // created.
                if (encoder != null) {
                    encoder.stop();
                    encoder.release();
                    encoder = null;
                }

                encoder = MediaCodec.createByCodecName(mEncoderName);
                format = MediaFormat.createVideoFormat(mType, bestEffortWidth, bestEffortHeight);

                format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (bitrate * mBRFactor));
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, _framerate);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFramesInterval);

                if (mUseHighProfile && Build.VERSION.SDK_INT > 23) {
                    format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                    format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
                    Logger.e("sdk-videoencoder", "use HighProfile");
                }

                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                encoder.start();

                iItvlRst = false;
                mFramesUntilNextI = 0;
            } catch (Exception ex) {
                // On failure encoder is left null, so putFrame and getFrame report errors until
                // open is called again.
                Logger.error("sdk-videodecoder", "failed to start hardware encoder: " + mEncoderName + " message: " + ex.getMessage(), ex);
                if(encoder != null) {
                    encoder.release();
                    encoder = null;
                }
                return -1;
            }

            Logger.e("sdk-videoencoder", "open:" + encoder+", format:"+format);

            encodeInputBuffers = encoder.getInputBuffers();
            encodeOutputBuffers = encoder.getOutputBuffers();
        }
        // The stride is set to the encode width with no gap; resetEncodeSize does the same.
        stride = bestEffortWidth;
        gap = 0;
        return 0;
    }

    /**
     * Returns the queued input slot index, a negative index when no slot freed within about 20 ms,
     * or K_ENCODE_ERR_FATAL when the codec is missing or failing.
     */
    @SuppressLint("NewApi")
    public int putFrame() {
        synchronized (encoderLock) {
            if (encoder != null) {
                // A rebuild that failed leaves encoder null, and that is fatal for this call.
                if (ReSetParamsIfNeeded() && encoder == null) {
                    return K_ENCODE_ERR_FATAL;
                }

                updatePtsStepFactor();

            } else {
                return K_ENCODE_ERR_FATAL;
            }

            // Holds milliseconds, matching the 20 ms limit in the loop below.
            final long startSlotNs = System.currentTimeMillis();
            int inIndex = 0;
            try {
                // Each 10 ms wait releases encoderLock so getFrame can drain output and free input
                // slots.
                do {
                    inIndex = encoder.dequeueInputBuffer(0);
                    if (inIndex < 0)
                        try {
                            encoderLock.wait(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                } while (inIndex < 0 && (System.currentTimeMillis() - startSlotNs) < 20);

                if (inIndex < 0) {
                    Logger.i("sdk-videoencoder", "Got negative index");
                }

                if (inIndex >= 0) {
                    encodeInputBuffers[inIndex].clear();

                    int size = 0;
                    // The proxy writes one raw frame into the buffer and returns its byte count,
                    // which becomes the limit.
                    size = mProxy.yyvideo_hardware_encoder_put_frame(encodeInputBuffers[inIndex]);
                    encodeInputBuffers[inIndex].limit(size);

                    // Example: at 15 fps the step is 1000000/15=66666 microseconds after integer
                    // division, scaled by ptsStepFactor; a frame rate of 0 gives a 1-microsecond
                    // step.
                    IpresentationTimeUs += ((frameRate == 0 ? 1 : 1000000 / frameRate) * ptsStepFactor);
                    encoder.queueInputBuffer(inIndex, 0, size, IpresentationTimeUs, 0);
                    mProxy.yyvideo_hardware_encoder_putframe_succeed();
                }
            } catch (IllegalStateException e) {
                Logger.e("sdk-videoencoder", "Something wrong happend in HW encoder.");
                inIndex = K_ENCODE_ERR_FATAL;
            }
            return inIndex;
        }
    }

    // Requests an I frame on the next parameter check
    public void requseIFrame() {
        // Only sets the flag; the request takes effect on the next putFrame.
        requestIframe = true;
    }

    /**
     * Stages the new size; the codec is rebuilt with it on the next putFrame.
     */
    public void resetEncodeSize(int bestEffortWidth, int bestEffortHeight,
                                int maxEffortWidth, int maxEffortHeight) {
        nextEncWidth = bestEffortWidth;
        nextEncHeight = bestEffortHeight;

        stride = bestEffortWidth;
        gap = 0;
    }
    /**
     * Stages a bitrate, frame rate and GOP given in frames. The interval in seconds is
     * gop/framerate floored, with a minimum of 1: a GOP of 30 at 15 fps gives 2, and 10 at 15
     * gives 1. The frame-count interval is staged only on the usingQcomNew* path.
     */
    public void resetParams(int framerate, int codingrate, int gop) {
        boolean debugEnabled;
        synchronized (Logger.class) {
            debugEnabled = Logger.debugEnabled;
        }
        if (debugEnabled)
            Logger.i("sdk-videodecoder", "ResetParams "+framerate+" "+codingrate+ " "+gop);

        nextCodeRate = codingrate;

        nextFrameRate = framerate;
        if((usingQcomNew265Firware || usingQcomNew264Firware)){
            nextIFramesInterval_f = gop - 1;
            if (nextIFramesInterval_f < 1) {
                nextIFramesInterval_f = 1;
            }
        }

        int _gop_ = gop / framerate;
        if(_gop_<1){
            _gop_ = 1;
        }

        nextIFramesInterval = getFixedIFrameIval(_gop_);
    }

    public void requseNewCodeRate(int newCodeRate) {
        //Disabled
    }

    /**
     * Replaces the entries that the next open searches, and sets the 1v1 flag read by
     * getFixFrameRate, getFixedIFrameIval and open.
     */
    public void setConfig(HwCodecConfig.CodecEntry[] entry,final boolean bOnlyAllowQCOMHWHack) {
        mConfigEntry = entry;
        mUseQcomLogicIn1v1Mode = bOnlyAllowQCOMHWHack;
        Logger.i("sdk-videoencoder","Using qcom logic: " + bOnlyAllowQCOMHWHack);
    }



    /**
     * ReSetParamsIfNeeded reads the owner's smallIFrameModeNow and writes state when an I-frame is
     * requested; getFrame calls onFrame for each encoded frame.
     */
    public class SwitchLowIFrameSizeModeHelper{
        public int state;
        public MediaCodecEncoder2 owner;

        public void onFrame(byte frameType,int frameSize) {
            throw null;
        }
    }

    /**
     * Delegates to close.
     */
    public void stopEncodeThread(){
        close();
    }
}
