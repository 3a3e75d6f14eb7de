/*
 * Downloads one URL to a file on a background thread, with resume. start spawns a worker unless
 * one is alive; download appends to a .tmp file, asks for the remaining bytes with a Range header
 * when a partial file exists, and posts each chunk's progress to the listener on the main thread.
 * pause sets a flag the read loop checks between chunks and leaves the .tmp for a later start; on
 * completion the temp file replaces the target and the finish broadcast is sent from the main
 * thread.
 */
package cn.galdeRex.app.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：后台线程下载到 filePath/fileName，在主线程回报进度，
 * 下载完整后发出 UpdateDialog.ACTION_FINISH 广播。pause 后再 start 从断点续传。
 */
public class DownloadHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Context mContext;
    private DownloadBean mBean;
    private OnDownloadProgressUpgradeListener mListener;
    /**
     * Volatile because pause runs on the caller's thread while the worker reads it.
     */
    private volatile boolean isPause;
    private Thread mThread;

    public DownloadHelper(Context context, DownloadBean bean) {
        mContext = context;
        mBean = bean;
    }

    public void setOnDownloadProgressUpgradeListener(OnDownloadProgressUpgradeListener listener) {
        mListener = listener;
    }

    public synchronized void start() {
        // A second start while the worker is still running does nothing.
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        // Cleared before the new thread starts so a resumed download is not stopped at once.
        isPause = false;
        mThread = new Thread() {
            @Override
            public void run() {
                download();
            }
        };
        mThread.start();
    }

    public void pause() {
        isPause = true;
    }

    private void download() {
        File dir = new File(mBean.filePath);
        dir.mkdirs();
        // 未下载完整的内容先写在 .tmp 里
        File temp = new File(dir, mBean.fileName + ".tmp");
        HttpURLConnection conn = null;
        try {
            // Bytes already in the .tmp file, 0 when it does not exist, become the resume offset.
            long done = temp.length();
            conn = (HttpURLConnection) new URL(mBean.downloadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                // Example: 40000 bytes on disk sends bytes=40000-, asking only for the rest.
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // Any other status, such as 416, ends this attempt and leaves the .tmp as it is.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                Log.e("DownloadHelper", "download failed: " + code);
                return;
            }
            // 服务器不支持断点时从头下载
            if (code == HttpURLConnection.HTTP_OK) {
                // 200 means the whole file is coming, so the offset resets and the file below is
                // opened to overwrite, not append.
                done = 0;
            }
            // Total is the offset plus this response's length: 40000 on disk plus a 60000-byte 206
            // body gives 100000.
            final long max = done + conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp, done > 0);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // The flag is checked before each read, so a pause takes effect after the current
                // chunk is written.
                while (!isPause && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // One main-thread post per chunk of up to 8192 bytes.
                    progress(done, max);
                }
            } finally {
                out.close();
                in.close();
            }
            // A paused download keeps its partial .tmp and sends no broadcast.
            if (isPause) {
                return;
            }
            File file = new File(dir, mBean.fileName);
            // Any existing file with the target name is removed first so the rename can take its
            // place.
            file.delete();
            temp.renameTo(file);
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mContext.sendBroadcast(new Intent(UpdateDialog.ACTION_FINISH));
                }
            });
        } catch (Exception e) {
            // Network and file errors are only logged; the listener gets no failure call.
            Log.e("DownloadHelper", "download failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void progress(final long done, final long max) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDownloadProgressUpgrade(done, max);
                }
            }
        });
    }

    public static class DownloadBean {
        public String downloadUrl;
        public String fileName;
        public String filePath;
    }

    public interface OnDownloadProgressUpgradeListener {
        void onDownloadProgressUpgrade(long downloaded, long max);
    }
}
