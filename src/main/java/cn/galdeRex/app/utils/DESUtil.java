/*
 * Encrypts a UTF-8 string with DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex, two characters per byte.
 */
package cn.galdeRex.app.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（ECB / PKCS5Padding），结果为十六进制串，可直接放进 URL
 */
public class DESUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** 用 key 的前 8 个字节加密 data */
    public static String encrypt(String data, String key) throws Exception {
        // DESKeySpec takes the first 8 key bytes and throws InvalidKeyException when the key has
        // fewer than 8.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // Padding fills whole 8-byte blocks: a 5-byte input gives 8 bytes, so 16 hex characters;
        // an 8-byte input gains a full extra block.
        byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0x0F drops sign extension, so byte -1 becomes "FF".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
