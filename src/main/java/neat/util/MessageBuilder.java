/*
 * Gathers parts in a StringBuilder; build wraps the text so far as a NativeString and leaves the
 * text in place.
 */
package neat.util;

/**
 * Builds a native string from parts.
 */
public class MessageBuilder {
    private final StringBuilder text = new StringBuilder();

    public static MessageBuilder obtain() {
        return new MessageBuilder();
    }

    public void append(String part) {
        text.append(part);
    }

    public void append(NativeString part) {
        // Appended through toString, which is its wrapped text; a null part adds the word null.
        text.append(part);
    }

    public void append(long value) {
        text.append(value);
    }

    public void appendInt(int value) {
        text.append(value);
    }

    public void appendLong(long value) {
        text.append(value);
    }

    public NativeString build() {
        return NativeString.of(text.toString());
    }
}
