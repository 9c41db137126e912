/*
 * Holds the parameters of one join request; equality and hashing cover all five properties, so
 * entries with different callback objects are unequal unless the callbacks' own equals says
 * otherwise.
 */
package com.umeng.pro

class JoinEntry(
    val appIdStr: String,
    val channelName: String,
    val sid: String,
    val uid: Long,
    val callBack: Callback<in JoinResult, Unit>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinEntry) return false

        if (appIdStr != other.appIdStr) return false
        if (channelName != other.channelName) return false
        if (sid != other.sid) return false
        if (uid != other.uid) return false
        if (callBack != other.callBack) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appIdStr.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + uid.hashCode()
        // A null callBack adds 0 here, through Kotlin's hashCode on nullable values.
        result = 31 * result + callBack.hashCode()
        return result
    }

    override fun toString(): String {
        return "JoinUuidEntry(appidstr=$appIdStr, channelName=$channelName, sid=$sid, uid=$uid, callBack=$callBack)"
    }


}
