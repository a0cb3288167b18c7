/*
 * Builds the parts of a request signature: a timestamp, an HMAC-SHA1 of a string the caller
 * builds, and a hex form of a string, both outputs going through toHex. The HMAC key is read from
 * Constants on every call.
 */
package com.example.module.common.utils;

import com.example.module.common.Constants;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing. Callers build
 * sign  = encodeHmacSHA1(privateKey&appid&time&version&...)
 * token = str2HexStr(sign&appid&time&version&...)
 * The callers do not show the HMAC key or the output encodings, so this class uses plain choices:
 * the HMAC-SHA1 key is Constants.SignInfo.privateKey (the shared secret), the HMAC result and
 * str2HexStr (of the UTF-8 bytes) are both upper-case hex, and the time is "yyyyMMddHHmmss". A receiver undoes str2HexStr, splits on "&", and recomputes the HMAC with
 * privateKey in place of the first field.
 */
public class EncryptionUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String getSystemDateTime() {
        // A new SimpleDateFormat on each call, because the class is not thread-safe. It uses the
        // device's default time zone, and 09:05:03 ends the string as 090503.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public static String encodeHmacSHA1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Constants.SignInfo.privateKey.getBytes(UTF_8), "HmacSHA1"));
            // The 20-byte HMAC becomes 40 hex characters.
            return toHex(mac.doFinal(data.getBytes(UTF_8)));
        } catch (Exception e) {
            // HmacSHA1 is always present; the only failures left are programming errors
            throw new IllegalStateException(e);
        }
    }

    public static String str2HexStr(String str) {
        // Two characters per UTF-8 byte: "A&1" is bytes 41 26 31, giving "412631".
        return toHex(str.getBytes(UTF_8));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first, then low. Masking after the shift removes the sign bits of
            // negative bytes: byte 0xAB is -85, -85 >> 4 is -6, and -6 & 0x0F is 0xA.
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
