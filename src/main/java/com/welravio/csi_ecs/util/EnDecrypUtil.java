/*
 * Encrypts and decrypts short strings with AES-CBC under a per-install 128-bit key, and
 * hex-encodes byte arrays. getKey creates the key on first use and keeps it in private
 * SharedPreferences. AesEncrypt writes a fresh random IV in front of the cipher text and
 * Base64-encodes the pair, and AesDecrypt splits the same layout apart. The two must therefore
 * share the IV length, the transformation and the Base64 flags. Failures are logged and returned
 * as null.
 */
package com.welravio.csi_ecs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.log.LogUtil;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具：AES 加密本地保存的密码，字节数组转十六进制（MD5 用）
 */
public class EnDecrypUtil {
    private static final String TAG = "EnDecrypUtil";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * The AES key is made at random on first use and kept in the app's private preferences, so
     * a password stored on this install can be decrypted later and nowhere else.
     */
    private static final String KEY_PREFERENCES = "crypto";
    private static final String KEY_NAME = "aes_key";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @return Base64 of IV + cipher text, or null for null input or on failure
     */
    public static String AesEncrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV on each call means the same password encrypts to a different text
            // each time. Decryption takes the IV back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
            // Worked example: a 5-byte password pads to one 16-byte block. With the 16 IV bytes,
            // out is 32 bytes, which Base64 turns into 44 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtil.e(TAG, "encrypt failed", e);
            return null;
        }
    }

    /**
     * @return the plain text, or null for null input or text that does not decrypt
     */
    public static String AesDecrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            // A valid input holds the IV plus at least one padded block, so 16 bytes or fewer
            // cannot decrypt. Malformed Base64 surfaces as an IllegalArgumentException, which is
            // caught below.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.e(TAG, "decrypt failed", e);
            return null;
        }
    }

    public static String byte2Hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign bits a negative byte carries. For example
            // 0xAB (-85) shifts to -6, masks to 0xA and yields 'a', then its low nibble yields
            // 'b'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * synchronized, so two first calls cannot each generate and store a different key. commit
     * writes before returning, so the key is persisted before any text encrypted with it is handed
     * out. If the preference is cleared, a new key is made and earlier texts no longer decrypt.
     */
    private static synchronized SecretKeySpec getKey() throws GeneralSecurityException {
        SharedPreferences preferences = MyApplication.getInstance()
                .getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_NAME, null);
        byte[] key;
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey().getEncoded();
            preferences.edit().putString(KEY_NAME, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }
}
