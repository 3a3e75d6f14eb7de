/*
 * Tracks a single loading dialog in a static field. Showing a new one first dismisses the previous
 * one, and dismiss clears the reference. The calls create and show views, so they belong on the UI
 * thread.
 */
package cn.galdeRex.app.task;

import android.content.Context;
import android.widget.TextView;

import cn.galdeRex.app.R;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class DialogUtils extends cn.galdeRex.app.utils.DialogUtils {

    private static XDialog sLoadingDialog;

    /** 显示加载框，先关掉已有的一个 */
    public static XDialog showLoadingDialog(Context context, String text, boolean cancelable) {
        // Closing the old dialog first keeps the static field pointing at the only visible loader.
        dismiss();
        XDialog dialog = new XDialog(context, R.style.Dialog_Transparent);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.dialog_loading_text)).setText(text);
        dialog.setCancelable(cancelable);
        // A touch outside the dialog never closes it; cancelable only controls the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    /** 关闭加载框 */
    public static void dismiss() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            // The reference is cleared even if the dialog was already hidden, so its Context is
            // not kept alive.
            sLoadingDialog = null;
        }
    }
}
