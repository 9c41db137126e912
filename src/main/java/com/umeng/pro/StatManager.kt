/*
 * Gathers statistics fields for one session: device, app, user, channel, timing and server IP
 * lists. Most fields start from Build values or literals and callers set them later. The
 * constructor reads the carrier, network type and country code from the Android Context held by
 * the given ChartComponents. toString formats every field and renders the IP lists with
 * CodecUtils. Property initializers run first in declaration order, then init assigns context and
 * the telephony and network fields.
 */
package com.umeng.pro

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import media.proto.common.util.CodecUtils

class StatManager(context: ChartComponents) {
    var context: ChartComponents
    /**
     * Computed once when the object is built; a later time-zone change is not reflected.
     */
    var timeZone = NetUtils.getTimeZoneOffsetHours().toString()
    var appIdInt = 0
    var appIdStr = ""
    var countryCode = ""
    var debug: Short = 0
    var isp = ""
    /**
     * Stored as the decimal text "5839".
     */
    var mediaSdkVersion = 5839.toString()
    var model = Build.MODEL
    var osVersion = Build.VERSION.RELEASE
    var platform: Byte = 1
    var platformByte: Byte = 0
    /**
     * PK mode overrides the stored byte: isPK true gives 3, otherwise platformByte, for example 0.
     */
    val platformType: Byte
        get() = if (isPK) 3.toByte() else platformByte
    var vendor = Build.BRAND
    var regisResCode = 0
    var uid: Long = 0
    var userAccount = ""
    var registTime = 0
    var channelName = ""
    var sid: Long = 0
    var statId = 0
    var joinChannelTs: Long = 0
    var leaveChannelTs: Long = 0
    var joinTime = 0
    var joinResCode = 0
    var serverTs: Int = 0
    var serverCreateTs: Long = 0
    var totalTs: Int = 0
    var isPK = false
    var rendererViewHashCode = 0
    var enableCustomVideoCapture = false
    var tokenRemainSeconds: Int = 0
    /**
     * Null until set; toString passes null lists to CodecUtils unchanged.
     */
    var msIpList: List<IpAddress>? = null
    var vsIpList: List<IpAddress>? = null
    var extraTs: Long = 0
    var extraCount = 0
    var extraStrX = ""
    var extraIntY = -1
    var extraIntR = 0
    var extraTsX: Long = 0
    /**
     * Unlike the other extra counters, which start at 0, this one starts at 3 and extraIntY starts
     * at -1.
     */
    var extraCountN = 3
    var extraLongI: ULong = 0u
    var extraByteM: Byte = 0
    var extraFlagK: Int = 0
    var extraFlagL: Int = 0
    var extraFlagM: Int = 0
    var extraFlagN: Int = 0
    var extraFlagO: Int = 0
    var extraFlagP: Int = 0
    var extraFlagQ: Int = 0
    var extraTsW: Long = 0
    var netType: Short = 0
    var lastSdkErr: Int = 0

    init {
        NetworkUtils4.getTimeMillis()
        this.context = context
        // The cast assumes the telephony service exists; simOperator may be empty when no SIM is
        // present.
        val telephonyManager =
            context.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        isp = telephonyManager.simOperator
        netType = NetworkUtils4.getNetworkType(context.context)
        countryCode = NetUtils.getCountryCode(context.context)
    }

    /**
     * Prints role=0 and extraInfo=null as fixed text, and prints context last, so its own toString
     * appears here.
     */
    override fun toString(): String {
        return "StatManager(timeZone='$timeZone', appIdInt=$appIdInt, appIdStr='$appIdStr', countryCode='$countryCode', debug=$debug, isp='$isp', mediaSdkVersion='$mediaSdkVersion', model='$model', osVersion='$osVersion', platform=$platform, vendor='$vendor', regisResCode=$regisResCode, uid=$uid, userAccount='$userAccount', role=0, registTime=$registTime, channelName='$channelName', sid=$sid, statId=$statId, joinChannelTs=$joinChannelTs, leavelChannelTs=$leaveChannelTs, joinTime=$joinTime, joinResCode=$joinResCode, ServerTs=$serverTs, serverCreateTs=$serverCreateTs, totalTs=$totalTs, extraInfo=null, isPK=$isPK, rendererViewHashCode=$rendererViewHashCode, enableCustomVideoCapture=$enableCustomVideoCapture, tokenRemainSeconds=$tokenRemainSeconds, vsIp=${CodecUtils.ipsToString(
            vsIpList
        )}, vsIpList=${CodecUtils.ipListToString(vsIpList)}, msIp=${CodecUtils.ipsToString(msIpList)}, msIpList=${CodecUtils.ipListToString(
            msIpList
        )}, netType=$netType, lastSDKErr=$lastSdkErr, context=$context)"
    }


}
