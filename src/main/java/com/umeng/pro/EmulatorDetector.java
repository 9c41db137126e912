/*
 * Decides whether the app runs on an emulator by folding checks of telephony ids, Build fields,
 * known socket and file paths, driver text and /proc/net/tcp into a bit set. isEmulator goes
 * through detectOnce, which calls computeDetectionFlags only until a run finishes. It then caches
 * the bits and the boolean in static fields; the result is true when any bit is set. The has* and
 * check* methods are public and can be called alone without touching the cache.
 */
package com.umeng.pro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class EmulatorDetector {
	/**
	 * Compared case-insensitively with getLine1Number in checkPhoneNumber.
	 */
	private static final String[] phoneNumbers = { "15555215554", "15555215556", "15555215558", "15555215560", "15555215562",
		"15555215564", "15555215566", "15555215568", "15555215570", "15555215572", "15555215574",
		"15555215576", "15555215578", "15555215580", "15555215582", "15555215584" };
	/**
	 * Compared case-insensitively with getDeviceId in checkImei.
	 */
	private static final String[] imeis = { "000000000000000", "e21833235b6eef10", "012345678912345" };
	/**
	 * Compared case-insensitively with getSubscriberId in checkImsi.
	 */
	private static final String[] imsis = { "310260000000000" };
	/**
	 * hasQemuSocket reports a match if any of these paths exists.
	 */
	private static final String[] qemuSockets = { "/dev/socket/qemud", "/dev/qemu_pipe" };
	/**
	 * hasQemuFile reports a match if any of these paths exists.
	 */
	private static final String[] qemuFiles = { "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/init.nox.rc",
		"/ueventd.nox.rc", "/etc/init.nox.sh" };
	/**
	 * hasGenymotionSocket reports a match if any of these paths exists.
	 */
	private static final String[] genymotionSockets = { "/dev/socket/genyd", "/dev/socket/baseband_genyd" };
	/**
	 * Substrings searched for in the first bytes of /proc/tty/drivers and /proc/cpuinfo.
	 */
	private static final String[] qemuDrivers = { "goldfish" };

	static {
		new BuildProp("init.svc.qemud", null);
		new BuildProp("init.svc.qemu-props", null);
		new BuildProp("qemu.hw.mainkeys", null);
		new BuildProp("qemu.sf.fake_camera", null);
		new BuildProp("qemu.sf.lcd_density", null);
		new BuildProp("ro.bootloader", "unknown");
		new BuildProp("ro.bootmode", "unknown");
		new BuildProp("ro.hardware", "goldfish");
		new BuildProp("ro.kernel.android.qemud", null);
		new BuildProp("ro.kernel.qemu.gles", null);
		new BuildProp("ro.kernel.qemu", "1");
		new BuildProp("ro.product.device", "generic");
		new BuildProp("ro.product.model", "sdk");
		new BuildProp("ro.product.name", "sdk");
		new BuildProp("ro.serialno", null);
	}

	/**
	 * Bit set from the cached run; bit values are listed in computeDetectionFlags.
	 */
	private static int detectionFlags = 0;
	/**
	 * Once true, later isEmulator calls reuse the cached result without rerunning any check.
	 */
	private static boolean detected = false;
	private static boolean emulator = false;

	public static boolean hasQemuTcpConnection() throws IOException {
		boolean ret = false;
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")), 1000);

			String line;
			// Skips the header row; its tokens aren't hex, so parsing it would throw and end the
			// scan.
			reader.readLine();
			ArrayList list = new ArrayList();

			while((line = reader.readLine()) != null) {
				// Splitting on \W+ leaves an empty first token for indented rows. For example, "
				// 0: 0100007F:13AD 00000000:0000 0A ..." gives "", "0", "0100007F", "13AD", so
				// parse starts at index 1.
				list.add(EmulatorDetector.NetTcpEntry.parse(line.split("\\W+")));
			}

			reader.close();
			int inodeStop = -1;
			Iterator iterator = list.iterator();

			while(iterator.hasNext()) {
				EmulatorDetector.NetTcpEntry entry = (EmulatorDetector.NetTcpEntry)iterator.next();
				// Takes the port of the first row whose address field is 0, i.e. a socket bound to
				// 00000000.
				if(entry.remoteAddress == 0L) {
					inodeStop = entry.id;
					break;
				}
			}

			if(inodeStop != -1) {
				iterator = list.iterator();

				while(iterator.hasNext()) {
					EmulatorDetector.NetTcpEntry entry = (EmulatorDetector.NetTcpEntry)iterator.next();
					// True if any row with a nonzero address uses that same port. For example,
					// rows 00000000:13AD and 0100007F:13AD both give id 0x13AD = 5037.
					if(entry.remoteAddress != 0L && entry.id == inodeStop) {
						ret = true;
					}
				}
			}
		} catch (Exception e) {
			// Any read or parse failure, including a short row, leaves the result false.
			e.printStackTrace();
		} finally {
			if(reader != null) {
				reader.close();
			}
		}

		return ret;
	}

	public static boolean hasGenymotionSocket() {
		String[] sockets = genymotionSockets;
		int count = sockets.length;

		for(int index = 0; index < count; ++index) {
			String genymotionSocket = sockets[index];
			File socket = new File(genymotionSocket);
			if(socket.exists()) {
				return true;
			}
		}

		return false;
	}

	public static boolean hasQemuSocket() {
		String[] sockets = qemuSockets;
		int count = sockets.length;

		for(int index = 0; index < count; ++index) {
			String qemuSocket = sockets[index];
			File socket = new File(qemuSocket);
			if(socket.exists()) {
				return true;
			}
		}

		return false;
	}

	public static boolean hasQemuDriver() {
		File[] drivers = new File[]{new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};

		for(int driver = 0; driver < drivers.length; ++driver) {
			File store = drivers[driver];
			if(store.exists() && store.canRead()) {
				// A single read of up to 1024 bytes. Unread bytes stay zero, and a failed read
				// leaves only zeros, which match no driver name.
				byte[] bytes = new byte[1024];
				

				try {
					InputStream input = new FileInputStream(store);
					input.read(bytes);
					input.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				String qemuDriverStr = new String(bytes);
				String[] driverNames = qemuDrivers;
				int count = driverNames.length;

				for(int index = 0; index < count; ++index) {
					String qemuDriver = driverNames[index];
					// A match anywhere in that prefix counts; for example, "Hardware : goldfish"
					// in cpuinfo matches.
					if(qemuDriverStr.indexOf(qemuDriver) != -1) {
						return true;
					}
				}
			}
		}

		return false;
	}

	public static boolean hasQemuFile() {
		String[] files = qemuFiles;
		int count = files.length;

		for(int index = 0; index < count; ++index) {
			String pipe = files[index];
			File qemuFile = new File(pipe);
			if(qemuFile.exists()) {
				return true;
			}
		}

		return false;
	}

	private static void detectOnce(Context context) {
		try {
			if(!detected) {
				// computeDetectionFlags returns 0 on an exception outside the telephony checks, so
				// such a failed run is cached as not an emulator.
				detectionFlags = computeDetectionFlags(context);
				emulator = detectionFlags > 0;
				detected = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean isEmulator(Context context) {
		detectOnce(context);
		return emulator;
	}

	@SuppressLint("NewApi")
    public static boolean checkBuildProps(Context context) {
		String brand = Build.BRAND;
		String device = Build.DEVICE;
		String model = Build.MODEL;
		String product = Build.PRODUCT;
		// compareTo == 0 is exact, case-sensitive equality, and any one match is enough.
		// Build.HARDWARE only exists from API 8, so the SDK test short-circuits it away on older
		// releases.
		return brand.compareTo("generic") == 0 || device.compareTo("generic") == 0 || model.compareTo("sdk") == 0 || product.compareTo("sdk") == 0 || Build.VERSION.SDK_INT >= 8 && Build.HARDWARE.compareTo("goldfish") == 0;
	}

	public static boolean checkImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs READ_PHONE_STATE; a SecurityException here only skips this bit in
		// computeDetectionFlags. A null id matches nothing, since equalsIgnoreCase(null) is false.
		String deviceId = telephonyManager.getDeviceId();
		String[] values = imeis;
		int count = values.length;

		for(int index = 0; index < count; ++index) {
			String imei = values[index];
			if(imei.equalsIgnoreCase(deviceId)) {
				return true;
			}
		}

		return false;
	}

	public static boolean checkPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null number matches nothing. Exceptions from the telephony call are caught by
		// computeDetectionFlags and only skip bit 2.
		String phoneNumber = telephonyManager.getLine1Number();
		String[] values = phoneNumbers;
		int count = values.length;

		for(int index = 0; index < count; ++index) {
			String pn = values[index];
			if(pn.equalsIgnoreCase(phoneNumber)) {
				return true;
			}
		}

		return false;
	}

	public static boolean checkImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null IMSI matches nothing; as with the other telephony checks, exceptions only skip
		// this bit.
		String imsi = telephonyManager.getSubscriberId();
		String[] values = imsis;
		int count = values.length;

		for(int index = 0; index < count; ++index) {
			String key = values[index];
			if(key.equalsIgnoreCase(imsi)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks run in bit order. An exception from a telephony check only skips its bit; one from
	 * any other check discards the bits already set and returns 0.
	 */
	private static int computeDetectionFlags(Context context) {
		// For example, matching Build fields plus a qemu socket gives 8 | 32 = 40, so emulator
		// becomes true.
		int flags = 0;

		try {
			try {
				if(checkImei(context)) {
					flags |= 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if(checkPhoneNumber(context)) {
					flags |= 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if(checkImsi(context)) {
					flags |= 4;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(checkBuildProps(context)) {
				flags |= 8;
			}

			if(hasGenymotionSocket()) {
				flags |= 16;
			}

			if(hasQemuSocket()) {
				flags |= 32;
			}

			if(hasQemuFile()) {
				flags |= 64;
			}

			if(hasQemuDriver()) {
				flags |= 128;
			}

			if(hasQemuTcpConnection()) {
				flags |= 256;
			}
		} catch (Exception e) {
			return 0;
		}

		return flags;
	}

	public static class BuildProp {
		public BuildProp(String key, String expectedValue) {
		}
	}

	/**
	 * Holds two parsed /proc/net/tcp columns. remoteAddress takes token 2, the local address in
	 * hex; id takes token 3, the local port in hex.
	 */
	public static class NetTcpEntry {
		public long remoteAddress;
		public int id;

		public NetTcpEntry(String id, String localAddress, String remoteAddress, String uid, String dis, String localPort, String remotePort, String state, String num1, String num2, String num3, String num4, String num5, String inode) {
			// Parsing the row number throws NumberFormatException on a non-hex token, which ends
			// the whole scan in its catch.
			Integer.parseInt(id, 16);
			this.remoteAddress = Long.parseLong(localAddress, 16);
			this.id = Integer.parseInt(remoteAddress, 16);
		}

		static EmulatorDetector.NetTcpEntry parse(String[] id) {
			// Needs at least 15 tokens; shorter rows throw ArrayIndexOutOfBoundsException, which
			// hasQemuTcpConnection catches.
			return new EmulatorDetector.NetTcpEntry(id[1], id[2], id[3], id[4], id[5], id[6], id[7], id[8], id[9], id[10], id[11], id[12], id[13], id[14]);
		}
	}
}
