package neat.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts report text with AES under a key derived from a text key.
 */
public class Cipher extends neat.core.model.NativeObject {
    private static final int BLOCK = 16;

    /** Returns a cipher for report lines of up to the given length. */
    public static Cipher obtain(int lineLength) {
        return new Cipher();
    }

    /** Length of the encrypted form of the first size bytes. */
    public int outputLength(byte[] data, int size) {
        return (size / BLOCK + 1) * BLOCK;
    }

    /** Encrypts the first size bytes into out; false when that fails. */
    public boolean encrypt(NativeString key, byte[] data, int size, byte[] out) {
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE, keyOf(key));
            aes.doFinal(data, 0, size, out, 0);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** The AES key of a text key: the first bytes of its SHA-256 digest. */
    public static SecretKeySpec keyOf(NativeString key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.toString().getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, BLOCK), "AES");
    }
}
