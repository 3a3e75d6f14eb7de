/*
 * Shrinks an image so its longer side is at most 1280 px and writes it as a JPEG at quality 80 to
 * a new time-stamped file under the app folder on the configured storage path. Decoding runs
 * twice: first bounds only, to choose a power-of-two sample size, then with pixels; a last exact
 * scale covers what sampling leaves over the limit.
 */
package cn.galdeRex.app.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.galdeRex.app.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 图片压缩：缩小到长边不超过 MAX_SIDE，再以 JPEG 重新压缩到新文件
 */
public class AppCompressImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 压缩 path 指向的图片，返回新文件的路径；图片读不出或写入失败时返回原路径
     */
    public static String batchCompressAndcreateFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles until the sampled long side fits: a 5000 px side needs sample 4, since 5000 / 4
        // = 1250. An unreadable file gives -1 here, keeps sample 1 and returns the original path
        // after the null decode.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Catches results still above the limit after sampling and scales so the long side is
        // exactly 1280, keeping the aspect ratio.
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_SIDE) {
            float scale = MAX_SIDE * 1f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(Constants.SD_PATH, Constants.APP_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, getRandomFileName());
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                fos.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs after success and failure alike, freeing the pixels once the write is done; the
            // returned path is unaffected.
            bitmap.recycle();
        }
    }

    /** 按时间加随机数生成的 jpg 文件名 */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // A random suffix from 1000 to 9999 makes a clash between files named within the same
        // second unlikely.
        return "IMG_" + time + "_" + (new Random().nextInt(9000) + 1000) + ".jpg";
    }
}
