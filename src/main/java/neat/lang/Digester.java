/*
 * Wraps one SHA-256 MessageDigest; obtain turns a missing algorithm into an IllegalStateException.
 */
package neat.lang;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Computes SHA-256 digests. */
public class Digester extends neat.core.model.NativeObject {
    private final MessageDigest digest;

    private Digester() throws NoSuchAlgorithmException {
        digest = MessageDigest.getInstance("SHA-256");
    }

    public static Digester obtain() {
        try {
            return new Digester();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call completes and resets the digest, so each call hashes only its own data.
     */
    public byte[] digest(byte[] data) {
        return digest.digest(data);
    }
}
