package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the Umeng social SDK's SSO handler type (none is ever created here).
 */
public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
