package com.pizidea.imagepicker;

/**
 * Stand-in for the android image picker library's shared picker: it keeps the select mode set before
 * the image grid opens.
 */
public class AndroidImagePicker {
    private static AndroidImagePicker sInstance;
    private int mSelectMode;

    public static synchronized AndroidImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new AndroidImagePicker();
        }
        return sInstance;
    }

    public void setSelectMode(int selectMode) {
        mSelectMode = selectMode;
    }
}
