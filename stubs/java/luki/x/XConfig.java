package luki.x;

import android.content.Context;

/**
 * Stand-in for the luki.x framework's global config: the application context (set by the app).
 */
public class XConfig {
    public static Context sContext;
}
