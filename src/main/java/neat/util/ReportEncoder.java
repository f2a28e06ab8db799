package neat.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;

/**
 * Turns times, exceptions and bytes into report text.
 */
public class ReportEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** The current time. */
    public static NativeString stamp() {
        return NativeString.of(Instant.now().toString());
    }

    /** The exception with its stack trace. */
    public static NativeString describe(Throwable thrown) {
        StringWriter text = new StringWriter();
        thrown.printStackTrace(new PrintWriter(text, true));
        return NativeString.of(text.toString());
    }

    /** The first length bytes as hexadecimal digits. */
    public static NativeString encode(byte[] bytes, int length) {
        char[] chars = new char[length * 2];
        for (int i = 0; i < length; i++) {
            chars[2 * i] = DIGITS[(bytes[i] >> 4) & 15];
            chars[2 * i + 1] = DIGITS[bytes[i] & 15];
        }
        return NativeString.of(new String(chars));
    }
}
