/*
 * Computes the MD5 digest of a string and writes it as 32 lowercase hex characters, two per digest
 * byte.
 */
package com.ft.android.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static String ALGORITHM_MD5 = "MD5";

    /**
     * Throws NullPointerException for null input; the bytes are taken in the platform default
     * charset.
     */
    public static String getMD5(String paramter) throws NoSuchAlgorithmException,  NullPointerException {
        if (paramter == null) {
            throw new NullPointerException("paramter is  NULL!");
        }
        MessageDigest md = MessageDigest.getInstance(ALGORITHM_MD5);

        md.update(paramter.getBytes());

        byte[] digest = md.digest();

        String str = "";
        int byteLen = digest.length;

        for (int i = 0; i < byteLen; i++) {
            str += byteHEX(digest[i]);
        }
        return str;
    }

    private static String byteHEX(byte ib) {
        char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f' };

        char[] ob = new char[2];
        // High nibble first, e.g. 0x3C gives "3c"; the mask also handles negative bytes, so 0xF0
        // gives "f0".
        ob[0] = Digit[(ib >>> 4) & 0X0F];
        ob[1] = Digit[ib & 0X0F];
        return new String(ob);
    }


}
