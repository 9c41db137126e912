/*
 * Gathers device and process metrics through a lazily created singleton, and getLivePhoneInfo
 * packs one reading of each into a JSON string. Values come from /proc files, StatFs on external
 * storage, Android system services and network interfaces. Camera, microphone, screen size and
 * frame rate are whatever the setters last stored. CPU figures are deltas between calls, so
 * getCpuUsage keeps the previous sample in fields and its first call only records a baseline.
 * Total memory is read once and cached, and most readers catch their own failures and return 0,
 * null, an empty string or a fixed default.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zaltenex.im.NetworkUtil;
import com.umeng.pro.AppContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Created on first use and then reused, so the CPU baseline and the cached memory total carry
     * over between getLivePhoneInfo calls.
     */
    public static DeviceInfo getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceInfo();
        }
        return instance;
    }


    /**
     * Returns the first address, in interface enumeration order, of the form 10.x.x.x, 172.16 to
     * 172.31.x.x or 192.168.x.x. IPv6 and other addresses never match, and null comes back when
     * none matches or the enumeration throws.
     */
    private String getHostIp()
    {
        String eth = "(^10\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$)";
        String wlan = "(^172\\.(1[6-9]|2\\d|3[0-1])\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$)";
        String globalip = "(^192\\.168\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$)";
        String localIp = eth + "|" + wlan + "|" + globalip;
        Pattern ipPtn = Pattern.compile(localIp);
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress address = enumIpAddress.nextElement();
                    String hostAddress = address.getHostAddress();
                    Matcher ipMat = ipPtn.matcher(hostAddress);
                    if (ipMat.matches()) {
                        return hostAddress;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("DevSettingInfo","getHostIp : " + e.getMessage());
        }

        return null;
    }

    /**
     * Sums fields 13 to 16 of the space-split /proc/<pid>/stat line; in that file's layout these
     * are utime, stime, cutime and cstime, in clock ticks.
     */
    private long getAppCpuTime() {
        // /proc/pid/stat 记录了进程使用cpu的时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")),
                    1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
                + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
    }

    /**
     * Accepts cpu followed only by digits, such as cpu0 or cpu12, and also the bare name cpu;
     * cpufreq or cpuidle fail on the first letter after the prefix.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathName) {
            String path = pathName.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Counts matching entries in /sys/devices/system/cpu. API 10 and lower gives 1, as does a
     * SecurityException or a null listing, which makes length throw NullPointerException.
     */
    public  int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cores;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
        } catch (SecurityException e) {
            cores = 1;
        } catch (NullPointerException e) {
            cores = 1;
        }
        return cores;
    }


    /**
     * Returns {system %, app %} for the interval since the previous call. App % is delta app ticks
     * * 100 / delta total ticks, so 50 over 1000 gives 5.0. System % is delta non-idle over delta
     * total, times 100: totals 10000 to 11000 with idle 8000 to 8600 give (2400 - 2000) / 1000 *
     * 100 = 40.
     */
    private float[] getCpuUsage() {
        // utime + cstime /( 1 * uptime)
        float[] cpuUsageArray = new float[2];
        cpuUsageArray[0] = 0;
        cpuUsageArray[1] = 0;
        // Both previous values at zero means no baseline yet, so this call only stores one and
        // returns zeros.
        if (prevTotalCpuTime == 0 && prevAppCpuTime == 0) {
            // 第一次执行测量一下
            prevTotalCpuTime = readTotalCpuTime();
            prevAppCpuTime = getAppCpuTime();
            prevIdleCpuTime = idleCpuTime;
        }else if(prevTotalCpuTime == 0){
            cpuUsageArray[1] = getCpuUsageByTop()[0];
        }
        else {
            totalCpuTime = readTotalCpuTime();
            appCpuTime = getAppCpuTime();
            currentIdleCpuTime = idleCpuTime;
            if (totalCpuTime > 0 && prevTotalCpuTime > 0) {
                cpuUsageArray[1] = (appCpuTime - prevAppCpuTime) * 100F
                        / (totalCpuTime - prevTotalCpuTime);
                LiveLog.warn("DevSettingInfo","idle " + prevIdleCpuTime + "," + currentIdleCpuTime);
                cpuUsageArray[0] = ((totalCpuTime - currentIdleCpuTime) - (prevTotalCpuTime - prevIdleCpuTime))
                        /  (totalCpuTime - prevTotalCpuTime) * 100F;
            }

            prevTotalCpuTime = totalCpuTime;
            prevAppCpuTime = appCpuTime;
            prevIdleCpuTime = currentIdleCpuTime;
        }
        return cpuUsageArray;
    }

    /**
     * Runs top once and finds the first output line whose trimmed text starts with this process
     * id. It takes the fourth whitespace-separated field from the end as the CPU percentage and
     * divides it by the core count, so 24 on 4 cores gives 6.0. The value goes in index 0; any
     * failure or a missing line leaves 0.
     */
    private float[] getCpuUsageByTop() {
        // utime + cstime /( 1 * uptime)
        float[] cpuUsageArray = new float[2];
        cpuUsageArray[0] = 0;
        cpuUsageArray[1] = 0;
        Process process = null;
        try {
            int pid = android.os.Process.myPid();
            String[] cmds = { "/system/bin/top", "-n", "1"};
            ProcessBuilder processBuilder = new ProcessBuilder(cmds);
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String appCpuUsage = "";
            while(true) {
                String line = reader.readLine();
                // A null line also ends the scan, leaving appCpuUsage null so the parsing below is
                // skipped.
                if(line == null || line.trim().startsWith("" + pid)) {
                    appCpuUsage = line;
                    break;
                }
            }
            if(appCpuUsage != null && !appCpuUsage.equals("")) {
                // Collapsing whitespace runs to one space makes the split give one entry per
                // column.
                Pattern pt = Pattern.compile("\\s+");
                Matcher matcher = pt.matcher(appCpuUsage);
                appCpuUsage = matcher.replaceAll(" ");
                String[] tmpArray = appCpuUsage.split(" ");
                float cpuPercent = Float.parseFloat(tmpArray[tmpArray.length - 4]);
                int num = getCpuCoreCount();
                if(num > 0) {
                    cpuPercent /= num;
                }
                cpuUsageArray[0] += cpuPercent;
            }

            inputStream.close();
            reader.close();

        } catch (Exception e) {
            Log.i("DevSettingInfo","getCpuusage : " + e.getMessage());
        } finally {
            // Destroys top even when reading stopped at the matching line or threw, so the child
            // process does not outlive the call.
            if (process != null) {
                process.destroy();
            }
        }
        return cpuUsageArray;
    }

    /**
     * Any exception while gathering or putting a value turns the whole report into an empty
     * string. Each call advances the CPU sample, so the CPU values cover the time since the
     * previous call and are 0 on the first.
     */
    public String getLivePhoneInfo() {

        JSONObject jsonObject = new JSONObject();
        try {

            long appMemUsage = readAppMemory();
            // Called only to fill cachedMemTotal, which the used-memory figure below depends on.
            getTotalMemory();

            float systemMemUsage =  getSystemMemoryUsage();

            float sysMemUsage = 0;
            // Used memory in GB is total minus (MemFree plus Cached), e.g. 3.7 - 1.2 = 2.5; it
            // stays 0 if either reading gave 0.
            if(systemMemUsage > 0 && cachedMemTotal > 0)
                sysMemUsage = cachedMemTotal - systemMemUsage;

            float appMemUsage2 = 0;
            // VmRSS is in kB, so two divisions by 1024 give GB; for example, 262144 kB becomes
            // 0.25.
            if(appMemUsage > 0)
                appMemUsage2 = appMemUsage/1024F/1024F;

            float[] cpuUsage = getCpuUsage();
            jsonObject.put("cpuUsage", cpuUsage[0]);
            jsonObject.put("appCpuUsage", cpuUsage[1]);
            jsonObject.put("appMemoryUsage", appMemUsage2);
            jsonObject.put("systemMemoryUsage", sysMemUsage);
            jsonObject.put("avaliableDiskSize",getAvailableDiskSize());
            jsonObject.put("totalDiskSize",getTotalDiskSize());
            jsonObject.put("batteryLevel",getBatteryLevel());
            jsonObject.put("cameraStatus", cameraOn);
            jsonObject.put("microphoneStatus", microphoneOn);
            jsonObject.put("carrierName", getCarrierName());
            jsonObject.put("networkType", NetworkUtil.getActiveNetworkType(AppContextHolder.getAppContext()).name());
            jsonObject.put("lanIp", getHostIp());
            jsonObject.put("screenWidth", screenWidth);
            jsonObject.put("screenHeigh", screenHeight);
            jsonObject.put("displayFps", displayFps);
            return jsonObject.toString();
        }catch (Exception e) {
            LiveLog.warn("DevSettingInfo","getLivePhoneInfo " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the VmRSS value from /proc/<pid>/status in kB. Spaces are removed and the line is
     * split on colon, k or K, so 'VmRSS:\t  123456 kB' becomes 'VmRSS:\t123456kB' and splits into
     * 'VmRSS', '\t123456' and 'B'. The tab is stripped before parsing.
     */
    private long readAppMemory(){

        long result = 0;
        try{
            BufferedReader localBufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/status")), 1000);
            String result2 = "";
            while (true) {
                String tmpString = localBufferedReader.readLine();
                if(tmpString != null) {
                    String[] paramString = tmpString.replace(" ", "").split("[: k K]");
                    if (paramString[0].equals("VmRSS")) {
                        result2 = paramString[1];
                        break;
                    }
                }else {
                    break;
                }
            }
            localBufferedReader.close();
            result = Long.parseLong(result2.replaceAll("\t", ""));
        }catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Written as a side effect of readTotalCpuTime; getCpuUsage copies it right after each such
     * call, so the read and the copy must stay paired.
     */
    private long idleCpuTime;
    /**
     * Parses the aggregate cpu line of /proc/stat. That line begins with 'cpu' and two spaces, so
     * single-space splitting leaves an empty entry at index 1 and the counters run from index 2:
     * user, nice, system, idle (index 5), iowait, irq, softirq and steal, summed as the total. An
     * IOException gives 0, which getCpuUsage treats as a failed sample.
     */
    private long readTotalCpuTime() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            String[] cpuInfos = load.split(" ");

            idleCpuTime =  Long.parseLong(cpuInfos[5]);

            long totalTime = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3])
                    +  Long.parseLong(cpuInfos[4]) + idleCpuTime
                    + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                    + Long.parseLong(cpuInfos[8]) + Long.parseLong(cpuInfos[9]);
            return totalTime;
        } catch (IOException ex) {
            return 0;
        }

    }

    /**
     * External storage size in GB: block count times block size over 1024 cubed, computed in
     * float, so 15,000,000 blocks of 4096 bytes give about 57.2. Any exception gives 0.
     */
    private float getTotalDiskSize() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            return (float) totalBlocks * blockSize / 1024F/1024F/1024F;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Same as getTotalDiskSize, but counts the blocks available to the app.
     */
    private float getAvailableDiskSize(){
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            return (float) availableBlocks * blockSize /1024F/1024F/1024F;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Capacity percent from BatteryManager on API 21 and up; older versions and failures return
     * the preset 50.
     */
    private int getBatteryLevel() {
        int level = 50;
        try {
            BatteryManager batteryManager = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                batteryManager = (BatteryManager) AppContextHolder.getAppContext()
                        .getSystemService(Context.BATTERY_SERVICE);
                level = batteryManager
                        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Exception e) {
            Log.v("DevSettingInfo","getBatteryLevel :" + e.getMessage());
        }
        return level;
    }

    public String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public String getCpuAbi(){
        return Build.CPU_ABI;
    }

    public String getModel()
    {
        return Build.MODEL ;
    }

    /**
     * Empty when the Wi-Fi service gives no connection info or throws; otherwise whatever WifiInfo
     * reports.
     */
    public String getMacAddress()
    {
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) AppContextHolder.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wifiManager.getConnectionInfo();
            if(wi != null) {
                macAddress = wi.getMacAddress();
            }

        } catch (Exception e) {
            LiveLog.warn("DevSettingInfo","getMacAddress : " + e.getMessage());
        }
        return macAddress;
    }

    /**
     * Maps the SIM operator code, the MCC and MNC digits, to one of three fixed display names for
     * the listed codes; an empty or unlisted code returns unknow.
     */
    public String getCarrierName()
    {
        String carrierName = "unknow";
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String IMSIStr = telephonyManager.getSimOperator();
        if(IMSIStr.length() > 0) {
		  if (IMSIStr.equals("46000") || IMSIStr.equals("46002") || IMSIStr.equals("46007") || IMSIStr.equals("46020")) {
			  //中国移动
			  carrierName = "中国移动";
		  } else if (IMSIStr.equals("46001") || IMSIStr.equals("46006")) {
			  //中国联通
			  carrierName = "中国联通";
		  } else if (IMSIStr.equals("46003") || IMSIStr.equals("46005") || IMSIStr.equals("46011")) {
			  //中国电信
			  carrierName = "中国电信";
		  }
        }
        return carrierName;
    }

    /**
     * Returns MemFree plus Cached from /proc/meminfo in GB, the part getLivePhoneInfo treats as
     * not used. Keys are matched by substring, and reading stops after two hits. Non-digits are
     * stripped before parsing, so 'Cached: 1048576 kB' gives 1048576 and then 1.0; a key with no
     * digits contributes 0.
     */
    private float getSystemMemoryUsage() {
        float memUsage = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);

            int count = 0;
            String freemem = "";
            String content = "";
            String cachemem = "";
            while ((content = bufferedReader.readLine()) != null) {
                if (content.contains("MemFree:")) {
                    freemem = content.substring(content.indexOf("MemFree:"));
                    count++;
                }
                if (content.contains("Cached:")) {
                    cachemem = content.substring(content.indexOf("Cached:"));
                    count++;
                }
                if (count == 2) {
                    break;
                }
            }
            bufferedReader.close();
            Pattern p1 = Pattern.compile("^[0-9]+$");
            Matcher m1 =  p1.matcher(freemem.replaceAll("\\D+",""));
            Matcher m2 =  p1.matcher(cachemem.replaceAll("\\D+",""));
            float usableMem = 0;
            float cachedMem = 0;
            if (m1.find()) {
                usableMem = Integer.parseInt(freemem.replaceAll("\\D+","")) / 1024F/1024F;
            }

            if (m2.find()) {
                cachedMem = Integer.parseInt(cachemem.replaceAll("\\D+","")) / 1024F/1024F;
            }
            memUsage = usableMem + cachedMem;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return memUsage;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public void setMicrophoneOn(boolean microphoneOn) {
        this.microphoneOn = microphoneOn;
    }

    /**
     * MemTotal from /proc/meminfo in GB, rounded to one decimal and cached after the first nonzero
     * read. A 0 result is not cached, so the file is read again on the next call. For example,
     * 3891232 kB is about 3.711, formatted as 3.7 and stored as 3.7.
     */
    public float getTotalMemory() {
        if(this.cachedMemTotal > 0)
            return cachedMemTotal;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);
            String content;
            String totalMem = "";
            while ((content = bufferedReader.readLine()) != null) {
                if (content.contains("MemTotal:")) {
                    totalMem = content.substring(content.indexOf("MemTotal:"));
                    break;
                }
            }
            bufferedReader.close();
            Pattern p1 = Pattern.compile("^[0-9]+$");
            Matcher m1 = p1.matcher(totalMem.replaceAll("\\D+",""));
            float  totalMemSize = 0;
            if (m1.find()) {
                totalMemSize =  Integer.parseInt(totalMem.replaceAll("\\D+", "")) / 1024F / 1024F;
            }

            // Locale.US keeps '.' as the separator so Float.parseFloat can read the text back;
            // parseFloat also tolerates the trailing space from the pattern.
            DecimalFormat df = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数，不足的补0
            String filesize = df.format(totalMemSize);
            this.cachedMemTotal = Float.parseFloat(filesize);
            return cachedMemTotal;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;

    }

    public String getDeviceId() {
        String androidID = "";
        try {
            androidID = Settings.System.getString(AppContextHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e) {
            LiveLog.warn("DevSettingInfo","getDeviceId : " + e.getMessage());
        }
        return androidID;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setDisplayFps(int displayFps) {
        this.displayFps = displayFps;
    }

    private static DeviceInfo instance;

    /**
     * Previous CPU sample; both at zero means no baseline has been taken.
     */
    private float prevTotalCpuTime = 0;
    private float prevAppCpuTime = 0;

    private float appCpuTime;
    private long prevIdleCpuTime;
    private long currentIdleCpuTime;

    private float totalCpuTime;
    private int screenWidth;
    private int screenHeight;
    /**
     * Reported as 24 until setDisplayFps is called.
     */
    private int displayFps = 24;
    private boolean cameraOn = false;
    private boolean microphoneOn = false;
    /**
     * Total memory in GB; 0 means not read yet.
     */
    private float cachedMemTotal = 0;
}
