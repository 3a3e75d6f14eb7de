package com.lidroid.xutils;

import android.view.View;

/**
 * Stand-in for xUtils' view injection. Nothing in the app carries xUtils annotations, so there is
 * nothing to inject: a documented no-op.
 */
public class ViewUtils {

    public static void inject(Object handler, View view) {
    }
}
