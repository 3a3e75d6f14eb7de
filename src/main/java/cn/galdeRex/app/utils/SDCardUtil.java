/*
 * Returns the app's download directory on external storage, or a download folder under internal
 * files when that is null, creating it if missing.
 */
package cn.galdeRex.app.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public class SDCardUtil {

    /** 下载目录（外部存储不可用时在应用内部目录） */
    public static File getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
