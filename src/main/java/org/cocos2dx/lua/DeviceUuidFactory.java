/*
 * Keeps one device UUID in SharedPreferences. The constructor writes a value only when none is
 * stored, so every later instance returns the same UUID.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备的 UUID: 首次由 ANDROID_ID 生成(没有则随机), 存在应用的配置里, 重启后不变
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	private final UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// nameUUIDFromBytes builds an MD5-based UUID, so the same ANDROID_ID always yields the
			// same id, even after the stored value is lost.
			id = (androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID()).toString();
			prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
		}
		// A stored string that is not a valid UUID makes fromString throw.
		uuid = UUID.fromString(id);
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
