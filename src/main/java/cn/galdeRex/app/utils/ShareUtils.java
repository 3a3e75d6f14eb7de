/*
 * Lazily creates one social-sharing service for this descriptor and returns it on every later
 * call; synchronized so concurrent first calls create only one.
 */
package cn.galdeRex.app.utils;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 社会化分享
 */
public class ShareUtils {

    private static UMSocialService mController;

    public static synchronized UMSocialService getmController() {
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        }
        return mController;
    }
}
