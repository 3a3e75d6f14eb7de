/*
 * Turns text into its MD5 digest as 32 uppercase hex digits, hashing the UTF-8 bytes; on any
 * exception, md5 returns the input unchanged.
 */
package cn.galdeRex.app.task;

import java.security.MessageDigest;

public class MD5 {

    private static String mHexStr = "0123456789ABCDEF";

    public static String md5(String text) {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            text = bytesToHexString(msgDigest.digest(text.getBytes("UTF-8")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        int count = bytes.length;
        for (int i = 0; i < count; i++) {
            // Writes the high nibble first, so byte 0x3A becomes "3" then "A"; the masks keep
            // negative bytes in the range 0 to 15.
            result.append(String.valueOf(mHexStr.charAt((bytes[i] & 0xF0) >> 4)));
            result.append(String.valueOf(mHexStr.charAt((bytes[i] & 0x0F))));
        }
        return result.toString();
    }

}
