package de.talnolor.utils;

import android.util.Base64;

import de.talnolor.app.KeyBytesHolder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16 byte key; ciphertexts travel as Base64 text. Also the SHA-256 hashes and the Base64
 * encoding used for request parameters.
 */
public final class AesUtils {

    /**
     * ECB takes no IV, so decryption needs only the key. PKCS5 padding fills up to whole 16-byte
     * blocks; for example, 20 bytes of data give 32 bytes of ciphertext.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AesUtils() {
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key length selects the AES variant. Lengths other than 16, 24 or 32 bytes fail here,
        // which makes encrypt throw and decrypt return null.
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /**
     * Returns the Base64 text of the ciphertext.
     */
    public static String encrypt(byte[] data, byte[] key) {
        try {
            // NO_WRAP keeps the whole text on one line.
            return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, data, key), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes the Base64 text of a ciphertext; null when it cannot be decrypted.
     */
    public static byte[] decryptToBytes(byte[] base64, byte[] key) {
        try {
            return crypt(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.DEFAULT), key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String decryptToString(byte[] base64, byte[] key) {
        byte[] plain = decryptToBytes(base64, key);
        return plain != null ? new String(plain, StandardCharsets.UTF_8) : null;
    }

    public static String decrypt(byte[] base64, byte[] key) {
        return decryptToString(base64, key);
    }

    /**
     * Decrypts with the app's key.
     */
    public static byte[] decrypt(byte[] base64) {
        // The key is read from KeyBytesHolder on every call.
        return decryptToBytes(base64, KeyBytesHolder.keyBytes);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Lower-case hex of the SHA-256 of the UTF-8 text.
     */
    public static String hash(String text) {
        try {
            // text must not be null.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Two digits per byte, high nibble first. The mask drops the sign extension of
                // negative bytes, so byte -1 gives "ff". The result is always 64 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashString(String text) {
        return hash(text);
    }
}
