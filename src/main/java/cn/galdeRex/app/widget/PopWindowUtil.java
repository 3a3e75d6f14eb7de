/*
 * A focusable, full-width popup built around a content view supplied by the caller, with camera,
 * photo and cancel items. Each item dismisses the popup first. Then camera reports 1 and photo
 * reports 2 through the checkSuccess callback, while cancel reports nothing.
 */
package cn.galdeRex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.galdeRex.app.R;

/**
 * 选择头像来源的弹窗：拍照(1)、相册(2)、取消
 */
public class PopWindowUtil extends PopupWindow {

    /**
     * Must not be null, because the camera and photo clicks call it without a check.
     */
    private final checkSuccess mCheck;

    public PopWindowUtil(Context context, View contentView, checkSuccess check) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCheck = check;
        // Together with the transparent background set next, this lets a touch outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCheck.oncheck(1);
            }
        });
        contentView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCheck.oncheck(2);
            }
        });
        contentView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 选择结果：1 拍照，2 相册
     */
    public interface checkSuccess {
        void oncheck(int select);
    }
}
