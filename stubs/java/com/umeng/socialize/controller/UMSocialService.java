package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social SDK's controller: only its config is read.
 */
public class UMSocialService {
    private final SocializeConfig mConfig = new SocializeConfig();

    public SocializeConfig getConfig() {
        return mConfig;
    }
}
