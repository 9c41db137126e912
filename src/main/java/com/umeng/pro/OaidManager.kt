/*
 * Gets, caches and persists a device identifier through a single shared instance. initSdk saves
 * the OAID delivered by the MdidSdkHelper callback into private SharedPreferences. getOrCreateId
 * first reads the hq.did file in external storage. If the file gives nothing, it builds an ID from
 * the stored OAID, then from ANDROID_ID, and as a last resort uses a random UUID, and it writes
 * the result back to the file. The stored OAID only affects the ID if initSdk's callback has fired
 * before the first call that creates the file. After that, the file content wins.
 */
package com.umeng.pro

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.util.UUID

class OaidManager private constructor() {
    /**
     * Returns 0 without calling the SDK when an OAID is already stored; otherwise it returns
     * InitSdk's result.
     */
    fun initSdk(context: Context): Int {
        val storedOaid = getStoredOaid(context)
        return if (!storedOaid.isNullOrEmpty()) 0 else MdidSdkHelper.InitSdk(
            context, true,
            object : IIdentifierListener {
                // A null supplier leaves the preferences unchanged, so a later initSdk call tries
                // again.
                override fun OnSupport(b: Boolean, idSupplier: IdSupplier?) {
                    if (idSupplier == null) {
                        return
                    }
                    val oaid = idSupplier.oaid
                    saveOaid(context, oaid)
                }
            })
    }

    fun getStoredOaid(context: Context): String? {
        val pref = getPrefs(context)
        // Gives an empty string when no OAID has been saved yet.
        return pref.getString(KEY_OAID, "")
    }

    /**
     * 设备id生成方式
     * 1、有读写外部存储权限且存在hq.did文件时直接返回文件内容
     * 2、否则有oaid时由oaid生成uuid，无oaid时由android_id生成uuid（android_id无效时随机生成）
     * 3、写入hq.did文件后返回
     */
    fun getOrCreateId(context: Context): String {
        var deviced = readDeviceIdFile(context)
        if (deviced.isNullOrEmpty()) {
            val storedOaid = getStoredOaid(context)
            // nameUUIDFromBytes gives a name-based UUID, so the same OAID or ANDROID_ID always
            // maps to the same ID. A random UUID changes on each call unless the file is written.
            if (storedOaid.isNullOrEmpty()) {
                val androidId =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                try {
                    // The one ANDROID_ID constant compared here is treated as invalid and falls
                    // back to a random UUID.
                    deviced =
                        if (androidId != null && "9774d56d682e549c" != androidId) UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8"))).toString() else UUID.randomUUID()
                            .toString()
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            } else {
                deviced = UUID.nameUUIDFromBytes(storedOaid.toByteArray(charset("utf8"))).toString()
            }
            // A write failure is only logged, so the ID is still returned and is built again on
            // the next call.
            try {
                writeIdFile(context, deviced)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return deviced!!
    }

    private fun readDeviceIdFile(context: Context): String? {
        // The file is read only when both read and write external-storage permissions are granted;
        // otherwise the result is null.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val sdcardDir = Environment.getExternalStorageDirectory().absoluteFile
            val deviceFile = File(sdcardDir, DEVICE_FILE)
            var deviced: String? = null
            try {
                if (deviceFile.exists()) {
                    val fis = FileInputStream(deviceFile)
                    val isr = InputStreamReader(fis)
                    val br = BufferedReader(isr)
                    // Only the first line is read; null if the file is empty, missing, or reading
                    // fails.
                    deviced = br.readLine()
                    br.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return deviced
        }
        return null
    }

    private fun saveOaid(context: Context, oaid: String) {
        val pref = getPrefs(context)
        pref.edit().putString(KEY_OAID, oaid).apply()
    }

    private fun getPrefs(context: Context): SharedPreferences {
        // Preferences stay private to the app under the file name "app_hqdid_pref".
        return context.getSharedPreferences("app_hqdid_pref", Context.MODE_PRIVATE)
    }

    /**
     * 写入设备id文件
     */
    @Throws(IOException::class)
    private fun writeIdFile(context: Context, deviced: String?) {
        // Null or empty IDs are never written, so an existing file is kept.
        if (deviced.isNullOrEmpty()) {
            return
        }
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val sdcardDir = Environment.getExternalStorageDirectory().absoluteFile
            val deviceFile = File(sdcardDir, DEVICE_FILE)
            // Deletes and recreates the file so that only the new ID remains, written without a
            // trailing newline.
            if (deviceFile.exists()) {
                deviceFile.delete()
            }
            deviceFile.createNewFile()
            val fos = FileOutputStream(deviceFile)
            val osw = OutputStreamWriter(fos)
            val bw = BufferedWriter(osw)
            bw.write(deviced)
            bw.close()
        }
    }

    companion object {
        /**
         * The private constructor plus Holder means every caller shares one instance, created on
         * first access.
         */
        private val lazyInstance = lazy { Holder.instance }

        @JvmStatic
        val instance: OaidManager
            get() = lazyInstance.value

        private const val DEVICE_FILE = "hq.did"
        private const val KEY_OAID = "key_oaid"
    }

    private object Holder {
        val instance = OaidManager()
    }
}
