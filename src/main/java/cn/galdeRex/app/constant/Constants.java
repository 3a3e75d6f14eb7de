/*
 * Builds file paths under the app's storage root. SD_PATH is computed when the class loads, so
 * StoneApp must already be created by then.
 */
package cn.galdeRex.app.constant;

import java.io.File;

import cn.galdeRex.app.StoneApp;

/**
 * 文件路径常量（应用的外部文件目录下）
 */
public class Constants {

    /** 存储根目录 */
    public static final String SD_PATH = rootDir().getAbsolutePath();

    /** 应用目录名 */
    public static final String APP_NAME = "galdeRex";

    /** 头像临时文件所在目录 */
    public static final String SD_NICK_IMG_DIR = SD_PATH + "/" + APP_NAME + "/nick";

    /** 头像上传前的临时文件 */
    public static final String SD_NICK_IMG = SD_NICK_IMG_DIR + "/nick_temp.png";

    private static File rootDir() {
        File dir = StoneApp.getApp().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the path falls
        // back to internal app storage instead.
        return dir != null ? dir : StoneApp.getApp().getFilesDir();
    }
}
