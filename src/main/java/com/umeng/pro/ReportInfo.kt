/*
 * Carries one statistics report: device, app and channel fields plus an event list and optional
 * audio and video stats. marshall writes them in a fixed wire order and unmarshall reads the same
 * order back. size() must equal the bytes marshall writes, since HttpReporter.report2 allocates
 * its buffer from it. copyFrom shares the list, event and array references, and resetData swaps in
 * new event and media data.
 */
package com.umeng.pro

import android.util.Log
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sdk.proto.codec.util.ByteBufferUtils

class ReportInfo : Marshallable {

    var appInt: Int = 0

    var appIdStr: String? = ""// appid
    var countryCode: String? = ""
    var debug: Short = 0// debug标记
    var isp: String? = ""// isp
    var timeZone: String? = ""// 时区
    var tobVersion: String? = ""
    var mediaSdkVersion: String? = ""// mediasdk版本
    var model: String? = ""// 手机型号
    var vendor: String? = ""// 手机生产厂商
    var osVersion: String? = ""// 手机操作系统版本
    /**
     * platform defaults to 1, and the other numeric fields default to 0.
     */
    var platform: Byte = 1
    var sid: Long = 0// 会话id
    var channel: String? = ""// 频道名
    /**
     * Sent as the same 64 bits via toLong and restored with toULong, so values above
     * Long.MAX_VALUE survive the round trip.
     */
    var traceId: ULong = 0u// TraceId
    var interval: Short = 0
    var uid: Long = 0// uid
    var user: String? = ""
    var net: Short = 0// 目前网络状态
    var roomType: Byte = 0
    var curState: Byte = 0// 当前状态
    var joinChannelTime: Long = 0// 加入频道的时间戳
    var createChannelTs: Int = 0
    var extraInfo: List<ReportAttribute> = ArrayList()// 扩展信息
    var cEvents: EventList = EventList()// 日志事件
    /**
     * Null until set; resetData returns it to null.
     */
    var audioData: ByteArray? = null// 音频统计数据
    var videoData: ByteArray? = null// 视频统计数据

    /**
     * Every field is copied by reference, so afterwards both objects share extraInfo, cEvents and
     * the audio and video arrays, and changes made through one show in the other.
     */
    fun copyFrom(reportInfo: ReportInfo) {
        this.appInt = reportInfo.appInt
        this.appIdStr = reportInfo.appIdStr
        this.countryCode = reportInfo.countryCode
        this.debug = reportInfo.debug
        this.isp = reportInfo.isp
        this.timeZone = reportInfo.timeZone
        this.tobVersion = reportInfo.tobVersion
        this.mediaSdkVersion = reportInfo.mediaSdkVersion
        this.model = reportInfo.model
        this.vendor = reportInfo.vendor
        this.osVersion = reportInfo.osVersion
        this.platform = reportInfo.platform
        this.sid = reportInfo.sid
        this.channel = reportInfo.channel
        this.traceId = reportInfo.traceId
        this.interval = reportInfo.interval
        this.uid = reportInfo.uid
        this.createChannelTs = reportInfo.createChannelTs
        this.user = reportInfo.user
        this.net = reportInfo.net
        this.roomType = reportInfo.roomType
        this.curState = reportInfo.curState
        this.joinChannelTime = reportInfo.joinChannelTime
        this.extraInfo = reportInfo.extraInfo
        this.cEvents = reportInfo.cEvents
        this.audioData = reportInfo.audioData
        this.videoData = reportInfo.videoData
    }

    /**
     * New objects replace the event list and arrays instead of clearing them, so a ReportInfo that
     * shared them through copyFrom keeps its data.
     */
    fun resetData() {
        this.cEvents = EventList()
        this.audioData = null
        this.videoData = null
    }

    fun isValid(): Boolean {
        return true
    }

    /**
     * The field order here is the wire format and must match unmarshall exactly; byte order comes
     * from the buffer, which report2 sets to little-endian.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putShort(debug)
        out.put(platform)
        out.putShort(interval)
        out.putShort(net)
        out.putInt(appInt)
        out.putLong(uid)
        out.put(roomType)
        out.put(curState)
        out.putLong(sid)
        ByteBufferUtils.marshallString(out, channel)
        out.putLong(traceId.toLong())
        ByteBufferUtils.marshallString(out, appIdStr)
        ByteBufferUtils.marshallString(out, countryCode)
        ByteBufferUtils.marshallString(out, isp)
        ByteBufferUtils.marshallString(out, timeZone)
        ByteBufferUtils.marshallString(out, tobVersion)
        ByteBufferUtils.marshallString(out, mediaSdkVersion)
        ByteBufferUtils.marshallString(out, model)
        ByteBufferUtils.marshallString(out, vendor)
        ByteBufferUtils.marshallString(out, osVersion)
        ByteBufferUtils.marshallString(out, user)
        out.putLong(joinChannelTime)
        ByteBufferUtils.marshallList(out, extraInfo, ReportAttribute::class.java)
        cEvents.marshall(out)
        ByteBufferUtils.marshallBytes(out, audioData)
        ByteBufferUtils.marshallBytes(out, videoData)
        out.putInt(createChannelTs)
        return out
    }

    /**
     * The constant 49 counts every fixed-width field: debug 2, platform 1, interval 2, net 2,
     * appInt 4, uid 8, roomType 1, curState 1, sid 8, traceId 8, joinChannelTime 8,
     * createChannelTs 4. The rest is the encoded size of each string, byte array, list and the
     * event list, as computed by ByteBufferUtils and EventList.
     */
    override fun size(): Int {
        val size = 49 + ByteBufferUtils.calcStringSize(appIdStr) +
                ByteBufferUtils.calcStringSize(countryCode) +
                ByteBufferUtils.calcStringSize(isp) +
                ByteBufferUtils.calcStringSize(timeZone) +
                ByteBufferUtils.calcStringSize(tobVersion) +
                ByteBufferUtils.calcStringSize(mediaSdkVersion) +
                ByteBufferUtils.calcStringSize(model) +
                ByteBufferUtils.calcStringSize(vendor) +
                ByteBufferUtils.calcStringSize(osVersion) +
                ByteBufferUtils.calcStringSize(user) + cEvents.size() + ByteBufferUtils.calcStringSize(channel).toInt() + ByteBufferUtils.calcBytesSize(audioData).toInt() + ByteBufferUtils.calcBytesSize(videoData)
        // A field added to marshall but not here makes report2's buffer too small, and the report
        // then fails there with error.
        return size + ByteBufferUtils.calcListSize(extraInfo)
    }

    /**
     * contentToString prints the array bytes; a null array prints null.
     */
    override fun toString(): String {
        return "SDKReportInfo(appInt=$appInt, appIdStr=$appIdStr, countryCode=$countryCode, debug=$debug, " +
                "isp=$isp, timeZone=$timeZone, tobVersion=$tobVersion, mediaSdkVersion=$mediaSdkVersion, " +
                "model=$model, vendor=$vendor, os_version=$osVersion, platform=$platform, sid=$sid, " +
                "channel=$channel, traceId=${traceId}, interval=$interval, uid=$uid, user=$user, " +
                "net=$net, roomType=$roomType, curState=$curState, createChannelTs=$createChannelTs, " +
                "extraInfo=$extraInfo, cEvents=$cEvents, joinChannelTime=$joinChannelTime, " +
                "audioData=${audioData?.contentToString()}, videoData=${videoData?.contentToString()})"
    }

    @Throws(InvalidProtocolDataException::class)
    override fun unmarshall(bb: ByteBuffer) {
        // A truncated buffer becomes InvalidProtocolDataException and other exceptions pass through
        // unchanged. Fields read before the failure keep their new values.
        try {
            debug = bb.getShort()
            platform = bb.get()
            interval = bb.getShort()
            net = bb.getShort()
            appInt = bb.getInt()
            uid = bb.getLong()
            roomType = bb.get()
            curState = bb.get()
            sid = bb.getLong()
            channel = ByteBufferUtils.unmarshallString(bb)
            traceId = bb.getLong().toULong()
            appIdStr = ByteBufferUtils.unmarshallString(bb)
            countryCode = ByteBufferUtils.unmarshallString(bb)
            isp = ByteBufferUtils.unmarshallString(bb)
            timeZone = ByteBufferUtils.unmarshallString(bb)
            tobVersion = ByteBufferUtils.unmarshallString(bb)
            mediaSdkVersion = ByteBufferUtils.unmarshallString(bb)
            model = ByteBufferUtils.unmarshallString(bb)
            vendor = ByteBufferUtils.unmarshallString(bb)
            osVersion = ByteBufferUtils.unmarshallString(bb)
            user = ByteBufferUtils.unmarshallString(bb)
            joinChannelTime = bb.getLong()
            // extraInfo is handed over as the existing list object rather than reassigned, unlike
            // the other fields.
            ByteBufferUtils.unmarshallList(bb, extraInfo, ReportAttribute::class.java)
            // cEvents.unmarshall is called on the current EventList object, which copyFrom may
            // have shared with another ReportInfo.
            cEvents.unmarshall(bb)
            audioData = ByteBufferUtils.unmarshallBytes(bb)
            videoData = ByteBufferUtils.unmarshallBytes(bb)
            createChannelTs = bb.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolDataException(e)
        }
        // Logged only after every field was read without an exception.
        Log.d("SDKReportInfo", "unmarshall() called with: info = $this")
    }

}
