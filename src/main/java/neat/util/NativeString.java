package neat.util;

import java.nio.charset.StandardCharsets;

import neat.core.model.NativeObject;

/**
 * An immutable string handle; each copy is deleted by its owner.
 */
public class NativeString extends NativeObject {
    private final String value;

    private NativeString(String value) {
        this.value = value;
    }

    /** Wraps a Java string; null gives null. */
    public static NativeString of(String value) {
        return value == null ? null : new NativeString(value);
    }

    public NativeString copy() {
        return new NativeString(value);
    }

    public int length() {
        return value.length();
    }

    /** Copies the characters from start to end as bytes into the buffer; returns the count. */
    public int getBytes(int start, int end, byte[] buffer, int offset) {
        byte[] bytes = value.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);
        return bytes.length;
    }

    /** Returns a copy without white space, in upper case. */
    public NativeString normalized() {
        return new NativeString(value.replaceAll("\\s", "").toUpperCase());
    }

    public int indexOf(NativeString part) {
        return value.indexOf(part.value);
    }

    public int indexOf(NativeString part, int from) {
        return value.indexOf(part.value, from);
    }

    public NativeString substring(int start, int end) {
        return new NativeString(value.substring(start, end));
    }

    public boolean equals(Object other) {
        return other instanceof NativeString && ((NativeString) other).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }
}
