/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. encrypt draws a random
 * 16-byte IV, encrypts the UTF-8 text, and returns unwrapped Base64 of the IV followed by the
 * cipher text. decrypt reverses this by splitting the first 16 decoded bytes off as the IV, and
 * both build their cipher through createCipher.
 */
package com.fendetix.coffeeworking.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringCipher {
    private static final String TAG = "ao";

    public static String encrypt(String key, String text) {
        try {
            byte[] iv = generateIv();
            // The IV is prepended to the cipher text so decrypt can read it back
            return Base64.encodeToString(concat(iv, createCipher(1, iv, key).doFinal(text.getBytes("utf-8"))), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher createCipher(int mode, byte[] iv, String key) throws UnsupportedEncodingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Only the first 16 UTF-8 bytes of the key are used, giving a 128-bit key; copyOfRange
        // fills a shorter key out with zero bytes.
        instance.init(mode, new SecretKeySpec(Arrays.copyOfRange(key.getBytes("utf-8"), 0, 16), "AES"), new IvParameterSpec(iv));
        return instance;
    }

    private static byte[] generateIv() throws UnsupportedEncodingException {
        byte[] iv = new byte[16];
        // A fresh IV on each call means the same text and key give different output each time.
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    public static String decrypt(String key, String encoded) {
        try {
            byte[] decode = Base64.decode(encoded, 2);
            byte[] iv = Arrays.copyOfRange(decode, 0, 16);
            return new String(createCipher(2, iv, key).doFinal(Arrays.copyOfRange(decode, 16, decode.length)), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure decrypt hands back its input unchanged, while encrypt returns null.
            return encoded;
        }
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = new byte[first.length + second.length];
        for (int index = 0; index < result.length; index++) {
            // Indexes past the end of first read from second, shifted by first.length; with a
            // 16-byte IV, index 20 takes second[4].
            result[index] = index < first.length ? first[index] : second[index - first.length];
        }
        return result;
    }
}
