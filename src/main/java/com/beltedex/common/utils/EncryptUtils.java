/*
 * Turns a string into one-line Base64 text and back with AES in CBC mode with PKCS5 padding.
 * encrypt puts a fresh random 16-byte IV in front of the cipher text, and decrypt splits it off
 * again at the same offset. Both rebuild the key on each call from the package name and the
 * device's ANDROID_ID, so decrypting needs the same package name and device id as encrypting did.
 */
package com.beltedex.common.utils;

import android.provider.Settings;
import android.util.Base64;

import com.beltedex.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values kept in the preferences (the password): AES-CBC with a random IV written in
 * front of the cipher text, under a key derived from this device's id and the package name.
 */
public class EncryptUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String plain) throws Exception {
        if (plain == null) return null;
        byte[] iv = new byte[16];
        // A new IV on each call makes the same plain text encrypt to different output every time;
        // decrypt reads it back from the first 16 bytes.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Result layout is IV then cipher text, e.g. a 5-byte UTF-8 input pads to one 16-byte
        // block, giving 32 bytes before Base64.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        if (encrypted == null) return null;
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input that decodes to fewer than 16 bytes throws here, and a different key or altered
        // data makes doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() throws Exception {
        String deviceId = Settings.Secure.getString(App.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = App.getContext().getPackageName() + ":" + deviceId;
        // SHA-256 yields 32 bytes and only the first 16 are kept, so the key is AES-128.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
