/*
 * A title-less dialog with a title, a message and two text buttons, all filled in by setters after
 * construction. setTitle hides the title view when the text is empty, and setMessage centers the
 * text unless a gravity is given. Each setButton call shows its button and wires its click. With a
 * null listener the click only dismisses; otherwise the listener runs and the dialog stays open
 * unless the listener closes it.
 */
package cn.galdeRex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.galdeRex.app.R;

/**
 * 消息对话框：标题、内容、两个按钮；按钮的监听为 null 时点击只关闭对话框
 */
public class MessageDialog extends Dialog {

    private TextView vTitle;
    private TextView vMessage;
    private TextView vButton1;
    private TextView vButton2;

    public MessageDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        vTitle = (TextView) findViewById(R.id.message_dialog_title);
        vMessage = (TextView) findViewById(R.id.message_dialog_message);
        vButton1 = (TextView) findViewById(R.id.message_dialog_button1);
        vButton2 = (TextView) findViewById(R.id.message_dialog_button2);
    }

    @Override
    public void setTitle(CharSequence title) {
        vTitle.setText(title);
        vTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        setMessage(message, Gravity.CENTER);
    }

    public void setMessage(String message, int gravity) {
        vMessage.setText(message);
        vMessage.setGravity(gravity);
    }

    public void setButton1(String text, View.OnClickListener listener) {
        setButton(vButton1, text, listener);
    }

    public void setButton2(String text, View.OnClickListener listener) {
        setButton(vButton2, text, listener);
    }

    /**
     * Shared by both buttons, and this wrapper is what keeps a null listener from ever being
     * called.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
