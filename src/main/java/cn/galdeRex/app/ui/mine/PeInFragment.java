/*
 * Lets the user view and edit their personal profile, and change their avatar. onInitView fills
 * the form from a BaseProfileBean passed in the arguments. Pickers and a popup change the sex,
 * date, area and salary fields. AddBaseInfo checks the required fields and sends everything
 * through Task.AddProfile. The avatar follows a chain of activity results: a camera or gallery
 * image is compressed, cropped by the system crop activity into a MediaStore URI, re-encoded into
 * NICK_IMG_TEMP and uploaded, and the returned URL becomes the session avatar. The static URIs
 * cutPhoto and photoCamare carry state between those results.
 */
package cn.galdeRex.app.ui.mine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.galdeRex.app.BaseActivity;
import cn.galdeRex.app.BaseFragment;
import cn.galdeRex.app.R;
import cn.galdeRex.app.bean.BaseProfileBean;
import cn.galdeRex.app.bean.profileBlackBean;
import cn.galdeRex.app.bean.upImageBean;
import cn.galdeRex.app.constant.Constants;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;
import cn.galdeRex.app.ui.find.AddressInitTask;
import cn.galdeRex.app.utils.DG_Log;
import cn.galdeRex.app.utils.UIUtils;
import cn.galdeRex.app.view.XEditText;
import cn.galdeRex.app.view.XImageView;
import cn.galdeRex.app.view.XTextView;
import cn.galdeRex.app.widget.AppCompressImageUtil;
import cn.galdeRex.app.widget.PopWindowUtil;
import cn.galdeRex.app.widget.TitleBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jsoup.helper.StringUtil;
import org.simple.eventbus.EventBus;

/**
 * 个人信息编辑界面
 */
public class PeInFragment extends BaseFragment implements AddressInitTask.onPickCheck, PopWindowUtil.checkSuccess{

    private RelativeLayout rl_fk;
    /**
     * Profile supplied by the caller. When it is null the form stays empty, and AddBaseInfo sends
     * no record id.
     */
    private BaseProfileBean m_ProfileBean;

    @Override
    protected void onInitData(Bundle arguments) {
        super.onInitData(arguments);
        // The profile is read from the "_SER_DATA" key, so arguments must be non-null here.
        m_ProfileBean = (BaseProfileBean) arguments.getSerializable("_SER_DATA");
    }

    @Override
    protected void onInitActionBar(BaseActivity activity) {
        super.onInitActionBar(activity);
        // Hides the host activity's own left and right actions, because onInitView builds this
        // screen's title bar with TitleBuilder.
        activity.setLeftVisibility(false);
        activity.setRightVisibility(false);
    }

    /**
     * Source chooser for the avatar, created anew on each avatar tap; the user's choice comes back
     * through oncheck.
     */
    private PopWindowUtil pop = null;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_personal_information,container,false);
        // Fills the @BindView fields; onInitView and the click handler rely on them being bound
        // first.
        ButterKnife.bind(this,parentView);
        return parentView;
    }

    @Override
    protected void onInitView(View layout) {
        // Both Async holders must exist before sendImage or AddBaseInfo runs, because those
        // methods pass them straight to Task.
        upImageAsync = new Async<>(mContext, true);
        baseInfoTask = new Async<>(mContext,true);

        // The right-hand "确定" button saves through AddBaseInfo, and the left-hand back icon defers
        // to the activity's back handling.
        new TitleBuilder(layout).setTitleText("编辑资料").setLeftImage(R.drawable.icon_back).setRightText("确定").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBaseInfo();
            }
        }).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        }).build();
        if (m_ProfileBean != null){
            // The avatar comes from UserSession, not from the profile bean, so a freshly uploaded
            // avatar shows here too.
            ImageLoader.getInstance().displayImage(UserSession.getUserAvatar(),mineAvatarImg);

            xtName.setText(m_ProfileBean.getData().getUserName());

            // A sex code of "1" shows 男, and any other value, including "0", shows 女.
            if (m_ProfileBean.getData().getSex().equals("1")){
                xtSex.setText("男");
            }else {
                xtSex.setText("女");
            }

            if (!StringUtil.isBlank(m_ProfileBean.getData().getBirthday())){
                // Expects year-month-day, e.g. "1990-05-03", which parses to 1990, 5, 3. With any
                // other part count, the m_ fields keep their earlier values.
                String[] times1 = m_ProfileBean.getData().getBirthday().split("-");
                if (times1.length == 3){
                    m_year1 = Integer.parseInt(times1[0]);
                    m_month1 = Integer.parseInt(times1[1]);
                    m_day1 = Integer.parseInt(times1[2]);
                }
                // Rebuilt from ints, so leading zeros drop: "1990-05-03" is shown as "1990-5-3".
                xtCsrq.setText(m_year1 +"-"+m_month1+"-"+m_day1);
            }

            xtMoible.setText(m_ProfileBean.getData().getMobile());
            idNo.setText(m_ProfileBean.getData().getIdNo());

            if (!StringUtil.isBlank(m_ProfileBean.getData().getWorkTime())){
                // Work time is year-month, e.g. "2015-07", which parses to 2015 and 7 and is shown
                // as "2015-7".
                String[] times2 = m_ProfileBean.getData().getWorkTime().split("-");
                if (times2.length == 2){
                    m_year2 = Integer.parseInt(times2[0]);
                    m_month2 = Integer.parseInt(times2[1]);
                }
                xtCjrq.setText(m_year2+"-"+m_month2);

            }
            xtAddress.setText(m_ProfileBean.getData().getWorkArea());
            xtXz.setText(m_ProfileBean.getData().getExpectSalary());
        }
    }

    private Async<profileBlackBean> baseInfoTask;
    /**
     * Builds a DataBean from the current field texts. Name, mobile and ID number are checked in
     * that order, and the first blank one shows a toast and stops. Only when all three are filled
     * is the request sent.
     */
    private void AddBaseInfo(){
        BaseProfileBean.DataBean bean = new BaseProfileBean.DataBean();
        // Carries the loaded profile's record id; without a profile the bean has no id.
        if (m_ProfileBean != null){
            bean.setUserid(UserSession.getUserId());
            bean.setId(m_ProfileBean.getData().getId());
        }
        String sxtName = xtName.getText().toString();
        if (StringUtil.isBlank(sxtName)){
            UIUtils.show("姓名不能为空");
        }else {
            bean.setUserid(UserSession.getUserId());
            bean.setUserName(xtName.getText().toString());
            String sxtSex =  xtSex.getText().toString();
            // Saved as the code the read side expects: "1" for 男, "0" for 女.
            bean.setSex("男".equals(sxtSex) ? "1" : "0");

            String sxtCsrq = xtCsrq.getText().toString();
            // Dates go out exactly as displayed, e.g. "1990-5-3" or "2015-7", and are not
            // reformatted.
            bean.setBirthday(sxtCsrq);

            String sxtMoible = xtMoible.getText().toString();
            if (StringUtil.isBlank(sxtMoible)){
                UIUtils.show("手机号不能为空");
            }else {
                bean.setMobile(sxtMoible);
                String sidNo = idNo.getText().toString();
                if (StringUtil.isBlank(sidNo)){
                    UIUtils.show("身份证不能为空");
                }else {
                    bean.setIdNo(sidNo);
                    String sxtCjrq =  xtCjrq.getText().toString();
                    bean.setWorkTime(sxtCjrq);
                    String sxtAddress = xtAddress.getText().toString();
                    bean.setWorkArea(sxtAddress);
                    String sxtXz = xtXz.getText().toString();
                    bean.setExpectSalary(sxtXz);
                    // Runs on baseInfoTask. A transport error shows the generic network message.
                    Task.AddProfile(baseInfoTask, bean, new MyResultCallback<profileBlackBean>() {
                        @Override
                        public void onError(String msg, Exception e) {
                            DG_Log.e("**********" + msg + "**********" + e);
                            UIUtils.show(getResources().getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(profileBlackBean response) {
                            // Only code 0 counts as success; any other code produces no message at
                            // all.
                            if (response.getCode() == 0){
                                UIUtils.show("基本信息添加成功");
                                String name = xtName.getText().toString();
                                UserSession.setName(name);
                                // Posts "001" under the "login_success" tag, so subscribers to
                                // that tag are told about the saved name.
                                EventBus.getDefault().post("001","login_success");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A single handler for all the clickable rows, dispatched on the view id. Each case opens a
     * popup or picker whose result is written into the matching field.
     */
    @OnClick({2131493483, 2131493277, 2131493275, 2131493270, 2131493307, 2131493309, 2131493272, 2131493312,
            2131493315, 2131493317, 2131493319})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.mine_avatar_img:
                // The popup's layout is inflated without a parent. It is shown at the bottom of
                // parentView, and its choice returns through oncheck.
                View _view = LayoutInflater.from(mContext).inflate(
                        R.layout.itempopwindow, null);
                pop = new PopWindowUtil(mContext,
                        _view, this);
                // 将布局文件添加到Popupwindow中
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_sex:
                OptionPicker picker = new OptionPicker(mActivity, new String[]{
                        "男", "女"
                });
                // Always starts on the first item, 男, whatever the field currently shows.
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        xtSex.setText(item);
                    }
                });
                picker.show();
                break;
            case R.id.rl_nyr:
                DatePicker pickerNyr = new DatePicker(mActivity);
                // The range is 1900-1-1 to 2022-12-30. The parsed birthday is preselected when
                // m_year1 is non-zero, otherwise 2016-10-14.
                pickerNyr.setRangeStart(1900, 1, 1);
                pickerNyr.setRangeEnd(2022, 12, 30);
                if(m_year1  != 0){
                    pickerNyr.setSelectedItem(m_year1,m_month1,m_day1);
                }else {
                    pickerNyr.setSelectedItem(2016,10,14);
                }
                pickerNyr.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Written in the same year-month-day form that AddBaseInfo sends as the
                        // birthday.
                        xtCsrq.setText(year + "-" + month + "-" + day);
                    }
                });
                pickerNyr.show();
                break;
            case R.id.rl_gzny:
                // 1：只选择年月
                DatePicker pickerNy = new DatePicker(mActivity, DatePicker.YEAR_MONTH);
                pickerNy.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                pickerNy.setRangeStart(1900, 1, 1);
                pickerNy.setRangeEnd(2020, 12, 30);
                // Always preselects 2016-9; the parsed m_year2 and m_month2 are not used here.
                pickerNy.setSelectedItem(2016, 9);
                pickerNy.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        xtCjrq.setText(year + "-" + month);
                    }
                });
                pickerNy.show();
                break;
            case R.id.rl_szd:
                // Started with 浙江/温州/龙湾 as its values; the picked address arrives through check().
                AddressInitTask asyncTask = new AddressInitTask(mActivity, this);
                asyncTask.execute("浙江", "温州", "龙湾");
                break;
            case R.id.rl_xz:
                // Twelve options, 1000 to 12000 in steps of 1000, labelled 元, with 5000
                // preselected. The choice is shown as a toast and stored as plain text.
                OptionPicker picker1 = new OptionPicker(mActivity, new String[]{
                        "1000", "2000", "3000", "4000", "5000","6000","7000","8000","9000", "10000","11000","12000"
                });
                picker1.setLabel("元");
                picker1.setTopBackgroundColor(0xFFEEEEEE);
                picker1.setLineVisible(true);
                picker1.setTopLineColor(0xFFEE0000);
                picker1.setTopHeight(50);
                picker1.setTitleText("请选择");
                picker1.setTitleTextColor(0xFF999999);
                picker1.setTitleTextSize(24);
                picker1.setCancelTextColor(0xFF33B5E5);
                picker1.setCancelTextSize(22);
                picker1.setSubmitTextColor(0xFF33B5E5);
                picker1.setSubmitTextSize(22);
                picker1.setTextColor(0xFFFF0000, 0xFF999999);
                picker1.setLineColor(0xFFEE0000);
                picker1.setSelectedItem("5000");
                picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        showToast(option);
                        xtXz.setText(option);
                    }
                });
                picker1.show();
                break;
        }
    }

    /**
     * Static, so the URIs survive between startActivityForResult and onActivityResult. photoCamare
     * is the camera's output target; cutPhoto is the crop's input and output.
     */
    public static Uri cutPhoto = null;
    public static Uri photoCamare = null;

    private void camera() {
        // The camera writes into a new MediaStore entry, so the INTENT_CAMERA result is read from
        // photoCamare rather than from the returned intent.
        photoCamare = setCutUriImage(mContext, null);
        //拍照后保存在sdcard
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoCamare);
        startActivityForResult(intent, INTENT_CAMERA);
    }

    /**
     * 为头像裁剪创建指定的uri
     * @param context
     * @param filePath 图片路径，可为null
     * @return 新建图片的uri
     */
    public Uri setCutUriImage(Context context,String  filePath) {
        Uri imageFilePath = null;
        String status = Environment.getExternalStorageState();
        SimpleDateFormat fomater = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = fomater.format(new Date(time));
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if(filePath != null){
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);    //路径
        }
        if (status.equals(Environment.MEDIA_MOUNTED))
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        else
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        return  imageFilePath;
    }

    private void photo() {
        // Opens the gallery for an image; the chosen URI comes back under INTENT_PHTOT.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, INTENT_PHTOT);

    }
    @Override
    public void check(String address) {
        // Callback from AddressInitTask carrying the picked address text.
        xtAddress.setText(address);
    }

    @Override
    public void oncheck(int select) {
        // 1 starts the camera and 2 the gallery; any other value does nothing.
        switch(select){
            case 1:
                camera();
                break;
            case 2:
                photo();
                break;
        }
    }

    private final int REQUEST_IMAGE = 0XFF01;
    private final int CROP_IMAGE = 0XFF02;
    private int COMPRESS_SIZE = 100;
    /**
     * Fixed local file that the cropped avatar is re-encoded into and uploaded from.
     */
    private String NICK_IMG_TEMP = Constants.SD_NICK_IMG;
    /**
     * Removes the crop's MediaStore row and the temporary avatar file. It runs on a cancelled
     * result, on a failed re-encode, and after an upload whether it succeeded or not.
     */
    private void  deleteUrl(){
        if(cutPhoto != null){
            mActivity.getContentResolver().delete(cutPhoto, null, null);
        }
        if(new File(NICK_IMG_TEMP).exists())
            new File(NICK_IMG_TEMP).delete();
    }

    /**
     * Resolves the image's file path and compresses it into a new file. That file is registered in
     * MediaStore as cutPhoto, and the crop activity edits it in place.
     */
    public void cropPhoto(Uri uri){

        /*******压缩*******/
        String path = getAbsoluteImagePath(uri);
        String yasuo = AppCompressImageUtil.batchCompressAndcreateFile(path);


        //把处理后的文件存到MediaStore产生的Uri中
        cutPhoto = setCutUriImage(mContext, yasuo);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(cutPhoto, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        // Crop settings are square 1:1 at 300x300. return-data is false, so the result is read
        // back from cutPhoto rather than from the intent extras.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cutPhoto);//另存为
        intent.putExtra("return-data", false);
        startActivityForResult(intent, INTENT_PHTOT_CROP);
    }
    /**
     * Looks up the DATA column of the first row for the URI. If the query returns no cursor, the
     * result is "".
     */
    public String getAbsoluteImagePath(Uri uri) {//获取uri绝对路径
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mActivity.managedQuery(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return "";
    }

    /**
     * The three request codes tell apart the gallery, camera and crop results in onActivityResult.
     */
    private final int INTENT_PHTOT = 0XFF01;
    private final int INTENT_CAMERA = 0XFF02;
    private final int INTENT_PHTOT_CROP = 0XFF03;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancel, discards the temporary crop entry and file and ends
        // the chain.
        if(resultCode != mActivity.RESULT_OK){
            deleteUrl();
            return;
        }
        // Pick or camera leads to cropPhoto, whose INTENT_PHTOT_CROP result is re-encoded and then
        // uploaded.
        switch (requestCode) {
            case INTENT_PHTOT: //如果是直接从相册获取
                if(data != null && data.getData() != null)
                    cropPhoto(data.getData());
                break;
            case INTENT_CAMERA:  //如果是调用相机拍照时
                if (photoCamare != null)
                    cropPhoto(photoCamare);
                break;
            case INTENT_PHTOT_CROP:  //取得裁剪后的图片
                if (cutPhoto != null) {
                    // If re-encoding fails, the temporary entry is cleaned up and the user is
                    // asked to try again.
                    if(compressAndcreateFile(cutPhoto))
                        sendImage();
                    else {
                        deleteUrl();
                        Toast.makeText(mContext, "选择失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private Bitmap m_bitmap;
    //上传图片
    private Async<upImageBean> upImageAsync;

    private void sendImage() {
        // Uploads NICK_IMG_TEMP on upImageAsync. On success the returned URL is stored in m_url
        // and as the session avatar.
        Task.sendImage(upImageAsync,NICK_IMG_TEMP, new MyResultCallback<upImageBean>() {

            @Override
            public void onError(String msg, Exception e) {
                deleteUrl();
                DG_Log.e(msg + "***********"+e);
            }

            @Override
            public void onResponse(upImageBean response) {
                deleteUrl();
                m_url = response.getData().getUploadurl();
                UserSession.setAvatar(m_url);
                DG_Log.e(response.getData().getUploadurl());
            }
        });
    }

    /**
     * Decodes the cropped image and makes sure the target directory exists. It then replaces the
     * temp file with an empty one and writes the bitmap as PNG, which ignores the quality value
     * 85. Any exception returns false.
     */
    private boolean compressAndcreateFile(Uri uri) {
        try {
            m_bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
            File nickPath = new File(Constants.SD_NICK_IMG_DIR);
            File cutFile = new File(NICK_IMG_TEMP);
            if (!nickPath.exists()) {
                nickPath.mkdirs();
            }
            if (!cutFile.exists()) {
                cutFile.createNewFile();
            } else {
                cutFile.delete();
                cutFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(cutFile);
            m_bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreateFragmentView, so these fields are null before that
     * call.
     */
    @BindView(R.id.id_no)
    XEditText idNo;
    @BindView(R.id.et_id_no)
    XEditText etIdNo;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_nyr)
    RelativeLayout rlNyr;
    @BindView(R.id.rl_szd)
    RelativeLayout rlSzd;
    @BindView(R.id.rl_gzny)
    RelativeLayout rlGzny;
    @BindView(R.id.rl_xz)
    RelativeLayout rlXz;
    @BindView(R.id.mine_background)
    RelativeLayout mineBackground;
    @BindView(R.id.mine_user_bg)
    ImageView mineUserBg;
    @BindView(R.id.mine_avatar_img)
    XImageView mineAvatarImg;
    @BindView(R.id.rl_name)
    LinearLayout rlName;
    @BindView(R.id.xt_name)
    XEditText xtName;
    @BindView(R.id.xt_address)
    XTextView xtAddress;
    @BindView(R.id.xt_xz)
    XTextView xtXz;
    @BindView(R.id.xt_sex)
    XTextView xtSex;
    @BindView(R.id.xt_csrq)
    XTextView xtCsrq;
    @BindView(R.id.xt_cjrq)
    XTextView xtCjrq;
    @BindView(R.id.xt_moible)
    XEditText xtMoible;
    @BindView(R.id.rl_mobile)
    LinearLayout rlMobile;
    @BindView(R.id.rl_id_no)
    LinearLayout rlIdNo;
    /**
     * Inflated root view; it also serves as the anchor for the avatar popup.
     */
    private View parentView;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    /**
     * URL of the most recently uploaded avatar.
     */
    private String m_url;
    /**
     * Birthday parts parsed from the profile. A year of 0 means none was parsed, so the date
     * picker falls back to its default date.
     */
    private int m_year1 = 0;
    private int m_month1 = 0;
    private int m_day1 = 0;
    /**
     * Work-time year and month parsed from the profile.
     */
    private int m_year2 = 0;
    private int m_month2 = 0;
    private int m_day2 = 0;

}
