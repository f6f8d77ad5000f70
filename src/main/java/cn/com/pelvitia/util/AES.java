/*
 * Holds one AES key, built from fixed bytes, in a lazily created singleton. encrypt runs
 * AES/ECB/PKCS5Padding and returns the ciphertext as single-line Base64; decrypt undoes both steps
 * and reads the plaintext as UTF-8.
 */
package cn.com.pelvitia.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the app's key: encrypt gives Base64 text, decrypt takes it back.
 */
public class AES {
    /**
     * getBytes uses the platform default charset, and the resulting byte count sets the AES key
     * size.
     */
    private static final byte[] KEY = "jyzw.app.aes.key".getBytes();
    private static AES mAes;
    private final SecretKeySpec mKey = new SecretKeySpec(KEY, "AES");

    public static synchronized AES getAES() {
        if (mAes == null) {
            mAes = new AES();
        }
        return mAes;
    }

    public String encrypt(byte[] plain) throws Exception {
        // Each call builds its own Cipher because a Cipher holds state between init and doFinal,
        // so callers of the shared instance never share one.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, mKey);
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, mKey);
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }
}
