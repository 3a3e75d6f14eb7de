package cn.galdeRex.app.constant;

import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.utils.AppUtil;

/**
 * 设备信息
 */
public class AppInfo {

    /** 设备的 ANDROID_ID */
    public static final String ANDROID_ID = AppUtil.getAndroidId(StoneApp.getApp());
}
