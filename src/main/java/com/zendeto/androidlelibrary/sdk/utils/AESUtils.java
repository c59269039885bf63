/*
 * Turns a string into Base64 text of its AES ciphertext, using CBC mode with PKCS5 padding, a key
 * built into the code and a fixed 16-byte IV.
 */
package com.zendeto.androidlelibrary.sdk.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    public String encrypt(String plainText) throws Exception {
        SecretKeySpec key1 = new SecretKeySpec(new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', 'K', 'E', 'Y', '1', '6'}, "AES");
        Cipher mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        mCipher.init(Cipher.ENCRYPT_MODE, key1, new IvParameterSpec(new byte[16]));
        byte[] mBytes = plainText.getBytes("UTF-8");
        byte[] encryData = mCipher.doFinal(mBytes);
        // Base64.DEFAULT inserts line breaks in long output and ends with a newline, so callers
        // receive text that contains newline characters.
        return new String(Base64.encode(encryData,Base64.DEFAULT));
    }
}
