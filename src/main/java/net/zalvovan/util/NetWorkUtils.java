/*
 * Provides a per-install random UUID as the device ID, created on the first call and saved through
 * SPUtils under the device_id key.
 */
package net.zalvovan.util;

import android.text.TextUtils;

import com.base.support.app.App;
import com.base.support.utils.SPUtils;

import java.util.UUID;

/**
 * 设备标识：不需要权限，首次取时随机生成并存下，同一安装不变（同型号的两台手机也各不相同）
 */
public class NetWorkUtils {

    private static final String DEVICE_ID = "device_id";

    private NetWorkUtils() {
    }

    public static String getDeviceID() {
        SPUtils sp = SPUtils.getInstance(App.getInstance());
        String id = sp.getString(DEVICE_ID);
        // A missing or empty stored value both trigger generation, so a cleared value is replaced
        // by a new ID.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.put(DEVICE_ID, id);
        }
        return id;
    }
}
