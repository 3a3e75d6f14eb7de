/*
 * Shows download progress for an update package and installs it when the download finishes.
 * getUpdateDialog names the file after the part of the URL behind the last slash, points a
 * DownloadHelper at the device download directory and makes the dialog its progress listener; show
 * then starts the download and registers a receiver for the finish broadcast. The receiver checks
 * the file's MD5 and, if it matches, opens the package installer, cancels a notification and calls
 * StoneApp.exit. The cancel button pauses the download and reports to the static listener, while
 * the back button hides the dialog but keeps the receiver so the install still happens.
 */
package cn.galdeRex.app.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.galdeRex.app.R;
import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.utils.DialogUtils;
import cn.galdeRex.app.utils.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 版本升级更新
 */
public class UpdateDialog extends DialogUtils.XDialog implements View.OnClickListener, DownloadHelper.OnDownloadProgressUpgradeListener {
    /**
     * The only action the receiver is registered for; a broadcast with it starts verification and
     * install.
     */
    public static final String ACTION_FINISH = "luki.broadcast.downloadfile.helper.finish";
    public static final String ACTION_PUSE = "luki.broadcast.downloadfile.helper.puse";
    public static final String ACTION_CHANGE = "luki.broadcast.downloadfile.helper.change";
    /**
     * Static, so every dialog reports to the listener passed in the most recent getUpdateDialog
     * call.
     */
    private static pureListener listener;

    private View vBtnDivider;
    private ProgressBar vProgressBar;
    private TextView vProgressText;
    private TextView vProgressMaxText;
    private View vBtnParent;
    /**
     * True once the user sent the download to the background; dismiss then keeps the receiver
     * registered.
     */
    private boolean isBack = false;

    private DownloadHelper helper;
    private String fileName;
    private String filePath;
    private String md5Code;

    /**
     * init runs here so the views exist before getUpdateDialog touches vBtnParent and vBtnDivider.
     */
    private UpdateDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        init();
    }
    public static UpdateDialog getUpdateDialog(Context context, boolean isForce, String downloadUrl, String md5Code,pureListener listener1) {
        UpdateDialog dialog = new UpdateDialog(context);
        listener=listener1;
        File destination = SDCardUtil.getDownloadPath(context);
        // For a URL ending in a/b/app.apk the file name is app.apk; the same name and directory
        // are later used to find the finished file.
        dialog.fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());
        dialog.filePath = destination.getAbsolutePath();
        DownloadHelper.DownloadBean bean = new DownloadHelper.DownloadBean();
        bean.downloadUrl = downloadUrl;
        bean.fileName = dialog.fileName;
        bean.filePath = dialog.filePath;
        dialog.helper = new DownloadHelper(context, bean);
        dialog.md5Code = md5Code;
        dialog.helper.setOnDownloadProgressUpgradeListener(dialog);
        // A forced update hides both buttons and blocks cancelling by back key or outside tap, so
        // the dialog stays until the receiver dismisses it.
        if (isForce) {
            dialog.vBtnParent.setVisibility(View.GONE);
            dialog.vBtnDivider.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }
    private void init() {
        setContentView(R.layout.update_dialog);

        vProgressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        vProgressText = (TextView) findViewById(R.id.dialog_progress_text);
        vProgressMaxText = (TextView) findViewById(R.id.dialog_progress_max_text);

        vBtnDivider = findViewById(R.id.dialog_divider);
        View vBtnBack = findViewById(R.id.dialog_back);
        View vBtnCancel = findViewById(R.id.dialog_cancel);
        // The cancel button's parent holds the button row, so hiding it removes both buttons at
        // once.
        vBtnParent = (View) vBtnCancel.getParent();

        vBtnBack.setOnClickListener(this);
        vBtnCancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The download starts only when the dialog is shown, and the finish receiver is registered
        // alongside it.
        helper.start();
        getContext().registerReceiver(receiver, new IntentFilter(ACTION_FINISH));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 后台下载时保留完成广播的接收，下载完成后仍能安装
        if (!isBack) {
            getContext().unregisterReceiver(receiver);
        }
    }

    /**
     * Last whole percent reported; it starts at -1 so the first progress callback always counts as
     * a change.
     */
    private int mCurrentPercent = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Dismisses, pauses the download, then reports 1 to the shared listener.
            case R.id.dialog_cancel:
                dismiss();
                helper.pause();
                listener.onPure(1);
                break;
            // isBack must be set before dismiss, since dismiss reads it to decide whether to
            // unregister the receiver.
            case R.id.dialog_back:
                isBack = true;
                dismiss();
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if (action.equals(ACTION_FINISH)) {
                    File file = new File(filePath, fileName);
                    // A missing file or an MD5 mismatch does nothing at all; errors while reading
                    // the file fall to the catch below.
                    if (file.exists() && matchesMd5(file, md5Code)) {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse("file://" + file.toString());
                        intent2.setDataAndType(uri, "application/vnd.android.package-archive");
                        context.startActivity(intent2);
                        // Resetting isBack makes the following dismiss unregister this receiver,
                        // also when the download had been sent to the background.
                        isBack = false;
                        dismiss();
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Cancels the notification whose id is the value of R.string.app_name.
                        manager.cancel(R.string.app_name);
                        StoneApp.exit();
                    }
                }
            } catch (Exception e) {
                // Any exception in this branch, such as a failed file read or no activity able to
                // handle the install intent, ends in this failure toast.
                Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDownloadProgressUpgrade(long downloaded, long maxSize) {
        // Example: 3,145,728 of 10,485,760 bytes gives pe 30.0, fe 3.0 and fm 10.0, so the labels
        // read 30% and 3.0M / 10.0M.
        float pe = (downloaded * 1.0f / maxSize*100.0f);//进度
        float fe = (downloaded * 1.0f / 1024/1024);//实际大小

        float fm = (maxSize * 1.0f / 1024/1024);//实际大小
        vProgressBar.setProgress((int) (pe));
        vProgressText.setText(( (int) pe)+"%");
        vProgressMaxText.setText(String.format("%.1fM / %.1fM", fe, fm));

        if ( (int)pe - mCurrentPercent > 0 && isBack) {
        }
        mCurrentPercent = (int) pe;

        // The completion toast appears only when downloaded equals maxSize exactly.
        if (downloaded == maxSize) {
            Toast.makeText(getContext(), "下载完成", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty expected value skips the check and returns true; otherwise the file is
     * hashed in 8 KB chunks and each digest byte is written as two lowercase hex digits, e.g. byte
     * -1 masks to 255 and becomes ff, before a case-insensitive compare with the trimmed expected
     * value.
     */
    private static boolean matchesMd5(File file, String expected) throws Exception {
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString().equalsIgnoreCase(expected.trim());
    }

    /**
     * which tells the listener what happened; onClick passes 1 when the user cancels.
     */
    public interface pureListener{
            void onPure(int which);
    }

}
