/*
 * XDialog is a Dialog subclass whose one constructor passes the context and theme resource
 * straight through.
 */
package cn.galdeRex.app.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类
 */
public class DialogUtils {

    /**
     * 应用内对话框的基类
     */
    public static class XDialog extends Dialog {

        public XDialog(Context context, int theme) {
            super(context, theme);
        }
    }
}
