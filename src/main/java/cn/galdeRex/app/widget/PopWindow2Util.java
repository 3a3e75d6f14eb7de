/*
 * A bottom popup for picking a photo, with camera, gallery and cancel buttons. The constructor
 * inflates the layout and wires each button. Camera starts the capture app, which writes into a
 * new file under the app folder on external storage; that path is kept in static TEMP_PHOTO for
 * the caller's onActivityResult. Gallery opens ImagesGridActivity, preselecting any paths passed
 * to setmSelectPath. The two actions use request codes 1 and 2, which the host activity uses to
 * tell the results apart.
 */
package cn.galdeRex.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.galdeRex.app.R;
import cn.galdeRex.app.constant.Constants;

import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;
import java.util.ArrayList;

public class PopWindow2Util extends PopupWindow {
    private ArrayList<String> mSelectPath = new ArrayList<>();//默认是空的

    /**
     * This field is static, so all instances share it, and each camera launch overwrites it. Read
     * it when request code 1 returns.
     */
    public static String TEMP_PHOTO;
    private View conentView;

    public PopWindow2Util(final Activity context) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.item_popupwindows, null);
        final LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.ll_popup);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.parent);
        Button item_popupwindows_camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button item_popupwindows_Photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button item_popupwindows_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // A tap on the parent layout dismisses the popup, the same as cancel.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is launched before dismiss, while the host activity is still at
                // hand.
                gotoCamera(context);
                dismiss();
                ll_popup.clearAnimation();
            }
        });

        item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSelectImgActivity(context);
                dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    private void pickPhoto() {

    }

    private void gotoCamera(Activity context) {

        // The camera is used only when external storage is mounted; otherwise a toast is shown and
        // nothing is launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(Constants.SD_PATH + "/" + Constants.APP_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random name from AppCompressImageUtil avoids overwriting earlier captures in the
            // same folder.
            TEMP_PHOTO = Constants.SD_PATH + "/" + Constants.APP_NAME + "/" + AppCompressImageUtil.getRandomFileName();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TEMP_PHOTO)));
            context.startActivityForResult(cameraIntent, 1);
        } else {
            Toast.makeText(context, "SD卡不可用！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择图片
     *
     * @param context
     */
    @SuppressWarnings("unchecked")
    public void gotoSelectImgActivity(Activity context) {
        AndroidImagePicker.getInstance().setSelectMode(1);
        Intent intent = new Intent();
        // The preselection extra is added only for a non-null, non-empty list, so a null list
        // passed to the setter is tolerated.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        intent.setClass(context, ImagesGridActivity.class);
        context.startActivityForResult(intent, 2);
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {

        // The list is stored as passed, not copied, so later changes by the caller show up in the
        // next selection.
        this.mSelectPath = mSelectPath;
    }


}
