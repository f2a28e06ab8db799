package neat.util;

/** Operations on native strings. */
public class StringUtil {
    /** Joins two strings; a null part counts as empty. */
    public static NativeString concat(NativeString first, NativeString second) {
        return NativeString.of((first == null ? "" : first.toString()) + (second == null ? "" : second.toString()));
    }

    public static long parseLong(NativeString value) {
        return Long.parseLong(value.toString().trim());
    }

    public static NativeString valueOf(long value) {
        return NativeString.of(String.valueOf(value));
    }
}
