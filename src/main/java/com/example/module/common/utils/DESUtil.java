/*
 * Each call builds a fresh Cipher from the fixed key, so calls share no state. encrypt encodes the
 * text as UTF-8, pads and encrypts it, then writes Base64 without line breaks; decrypt undoes each
 * step in reverse. Any exception, such as from null input, bad Base64 or wrong padding, is caught.
 */
package com.example.module.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) for SharedPreferences string values, Base64 text out.
 * The key is this app's own fixed 8-byte key. A value that cannot be encrypted or decrypted
 * gives null.
 */
public class DESUtil {

    private static final String KEY = "eLearnSP";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String data) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF_8));
            // NO_WRAP keeps the output on one line, and decrypt reads it with the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // DESKeySpec takes the first 8 bytes of the key. ECB needs no IV, so init is given only
        // the key.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF_8))));
        return cipher;
    }
}
