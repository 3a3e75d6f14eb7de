/*
 * Static navigation helpers. Each one builds an intent for CommonActivity with the target fragment
 * class under "_CLASS" plus its own extras, then calls skip or skipForResult. toMain is the
 * exception and starts MainActivity directly. Called from inside CommonActivity, the intent is
 * retargeted to the fragment class and handed to the top fragment. From any other Activity it is
 * started for a result. LoginFragment is always started with request code 2 << 14, which is 32768.
 */
package cn.galdeRex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.galdeRex.app.bean.BaseProfileBean;
import cn.galdeRex.app.bean.ResumeDetailBean;
import cn.galdeRex.app.ui.MainActivity;
import cn.galdeRex.app.ui.find.LegalAdviceFragment;
import cn.galdeRex.app.ui.find.LegalAdviceFragment3;
import cn.galdeRex.app.ui.fragment.AboutFragment;
import cn.galdeRex.app.ui.fragment.AgreementFragment;
import cn.galdeRex.app.ui.fragment.LoginFragment;
import cn.galdeRex.app.ui.fragment.LoginResetFragment;
import cn.galdeRex.app.ui.fragment.ResetFragment;
import cn.galdeRex.app.ui.mine.CollectionFragment;
import cn.galdeRex.app.ui.mine.DeliveryRecordFragment;
import cn.galdeRex.app.ui.mine.EnlistFragment;
import cn.galdeRex.app.ui.mine.MyFwdFragment;
import cn.galdeRex.app.ui.mine.MyResumeFragment;
import cn.galdeRex.app.ui.mine.MyResumeList;
import cn.galdeRex.app.ui.mine.MyResumeZsp;
import cn.galdeRex.app.ui.mine.MyzxAdd;
import cn.galdeRex.app.ui.mine.PeInFragment;
import cn.galdeRex.app.ui.mine.QuestFragment;
import cn.galdeRex.app.ui.mine.SettingFragment;
import cn.galdeRex.app.ui.mine.mineAccountFragment;
import cn.galdeRex.app.widget.WebFragment;

public class Skip {

    public static void toMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity already on top, which then receives the intent through
        // onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The bean must be Serializable or Parcelable for putExtra to accept it. The fragment reads
     * "_TYPE", "_STATE", "_SER_DATA" and "RESUMENAME" from its arguments.
     */
    public static void MyResumeZsp(Context context, String type, ResumeDetailBean bean, String
            state, String name) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyResumeZsp.class);
        intent.putExtra("_TYPE", type);
        intent.putExtra("_STATE", state);
        intent.putExtra("_SER_DATA", bean);
        intent.putExtra("RESUMENAME", name);
        skip(context, intent);
    }

    public static void toFwd(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyFwdFragment.class);
        skip(context, intent);
    }

    public static void toFragmentForResult(Context context, Class<? extends BaseFragment> clazz, String title,
            Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, CommonActivity.class);
        // The caller's bundle is copied first, so "_CLASS" and "_TITLE" below overwrite any
        // same-named keys in it. A null bundle is replaced by an empty one.
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        intent.putExtra("_CLASS", clazz);
        intent.putExtra("_TITLE", title);
        skipForResult(context, intent, requestCode);
    }

    public static void toSetting(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", SettingFragment.class);
        skip(context, intent);
    }


    public static void toMineAccount(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", mineAccountFragment.class);
        skip(context, intent);
    }


    public static void toAgreement(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", AgreementFragment.class);
        skip(context, intent);
    }

    /**
     * The resume id and tag travel as plain strings under "RESUMEID" and "_TAG".
     */
    public static void toMyResume(Context context, String resumeID, String TAG) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyResumeFragment.class);
        intent.putExtra("RESUMEID", resumeID);
        intent.putExtra("_TAG", TAG);
        skip(context, intent);
    }

    public static void toMyResumeList(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyResumeList.class);
        skip(context, intent);
    }

    public static void toPeInFragment(Context context, BaseProfileBean data) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", PeInFragment.class);
        intent.putExtra("_SER_DATA", data);
        skip(context, intent);
    }

    /**
     * Opens the same fragment as toMineAccount.
     */
    public static void toBaseDeatils(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", mineAccountFragment.class);
        skip(context, intent);
    }

    public static void toflzx(Context context, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LegalAdviceFragment.class);
        // The int type is sent as a String under "_TYPE", for example 12 becomes "12"; toflzx,
        // tojsfu and toMyzxAdd share this key.
        intent.putExtra("_TYPE", type + "");
        skip(context, intent);
    }

    /**
     * Uses the same "_TYPE" string encoding as toflzx.
     */
    public static void tojsfu(Context context, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LegalAdviceFragment3.class);
        intent.putExtra("_TYPE", type + "");
        skip(context, intent);
    }

    public static void toMyzxAdd(Context context, int type) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", MyzxAdd.class);
        intent.putExtra("_TYPE", type + "");
        skip(context, intent);
    }

    /**
     * The phone number and SMS code are passed on to the reset screen under "PHONE" and "SMSCODE".
     */
    public static void toRestePass(Context context, String phone, String smsCode) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", ResetFragment.class);
        intent.putExtra("PHONE", phone);
        intent.putExtra("SMSCODE", smsCode);
        skip(context, intent);
    }

    /**
     * The page data is passed as a single string under "_DATA".
     */
    public static void toWeb(Context context, String data) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", WebFragment.class);
        intent.putExtra("_DATA", data);
        skip(context, intent);
    }

    public static void toDeliveryRecord(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", DeliveryRecordFragment.class);
        skip(context, intent);
    }

    public static void toCollection(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", CollectionFragment.class);
        skip(context, intent);
    }

    public static void toEnlist(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", EnlistFragment.class);
        skip(context, intent);
    }

    public static void toQuestion(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", QuestFragment.class);
        skip(context, intent);
    }

    /**
     * Sends the intent to the right place depending on the caller. Outside CommonActivity the
     * context is cast to Activity, so a non-Activity context throws ClassCastException. Every
     * non-login screen started this way also uses request code 32768.
     */
    private static void skip(Context context, Intent intent) {
        // Each caller puts "_CLASS" into the extras before calling, so getExtras() is non-null
        // here.
        Class<?> clazz = (Class<?>) intent.getExtras().getSerializable("_CLASS");

        if (context instanceof CommonActivity) {
            BaseFragment bf = ((CommonActivity) context).getTopFragment();
            // Replaces the CommonActivity component with the fragment class, so the top fragment
            // receives the target class in the intent itself.
            intent.setClass(context, clazz);
            if (clazz == LoginFragment.class) {
                // 2 << 14 is 32768, the request code reserved for login.
                bf.startFragmentForResult(intent, 2 << 14);
            } else {
                bf.startFragment(intent);
            }
        } else {
            ((Activity) context).startActivityForResult(intent, 2 << 14);
        }

    }

    /**
     * Same routing as skip, but the caller's requestCode is used for every target except
     * LoginFragment.
     */
    private static void skipForResult(Context context, Intent intent, int requestCode) {
        Class<?> clazz = (Class<?>) intent.getExtras().getSerializable("_CLASS");

        if (context instanceof CommonActivity) {
            BaseFragment bf = ((CommonActivity) context).getTopFragment();
            intent.setClass(context, clazz);
            if (clazz == LoginFragment.class) {
                bf.startFragmentForResult(intent, 2 << 14);
            } else {
                bf.startFragmentForResult(intent, requestCode);
            }
        } else {
            // A context that is neither CommonActivity nor Activity starts nothing and raises no
            // error.
            if (clazz == LoginFragment.class && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 2 << 14);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }

        }

    }

    /**
     * 跳转到登录界面
     *
     * @param context
     */

    public static void toLoginActivity(Context context, int currentPage) {
        // Goes through skip, so login always uses request code 32768.
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", LoginFragment.class);
        // The page number is sent as a string, for example 0 becomes "0".
        intent.putExtra("LOGIN_STATE", currentPage + "");
        skip(context, intent);
    }

    public static void toLoginReset(Context context, String phone) {
        Intent intent = new Intent(context, CommonActivity.class);
        // Only the phone number is passed to the reset screen.
        intent.putExtra("_CLASS", LoginResetFragment.class);
        intent.putExtra("PHONE", phone);
        skip(context, intent);
    }

    public static void toAbout(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("_CLASS", AboutFragment.class);
        skip(context, intent);
    }
}
