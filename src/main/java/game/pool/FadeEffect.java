/*
 * Pooled holder for four native references (an icon string, two nodes and a shape) and one float
 * scale. obtain and newShadow draw from the class's static pool, and release hands the instance
 * back. reuse restores scale after Shadow's reset, and recycle deletes each held reference before
 * Shadow's own recycle runs.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowNode;
import neat.core.shadow.ShadowShape;
import neat.system.ObjectPool;

public class FadeEffect extends Shadow {
    private static ObjectPool pool;
    public NativeString icon = null;
    public ShadowNode label = null;
    public ShadowNode badge = null;
    public float scale;
    public ShadowShape shape = null;

    public void release() {
        pool.release(this);
    }

    public static Shadow newShadow() {
        return (Shadow) pool.obtain();
    }

    public static FadeEffect obtain() {
        return (FadeEffect) pool.obtain();
    }

    public void reuse() {
        super.reuse();
        // This is the only value reset here; it goes to 1.0f rather than zero. The four references
        // are cleared only by recycle.
        scale = 1.0f;
    }

    /**
     * Each reference is checked for null, deleted and then nulled, so fields that were never
     * assigned are skipped and a repeated call deletes nothing twice.
     */
    public void recycle() {
        if (icon != null) {
            icon.delete();
            icon = null;
        }
        if (label != null) {
            label.delete();
            label = null;
        }
        if (badge != null) {
            badge.delete();
            badge = null;
        }
        if (shape != null) {
            shape.delete();
            shape = null;
        }
        super.recycle();
    }

    static Class resolveClass(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static String className;

    // Decodes the pooled class name and creates the pool for it.
    static {
        String id = new String(decodeChars("".toCharArray())).intern();
        className = id;
        pool = new ObjectPool(FadeEffect.class);
    }

    /**
     * Uses the same in-place XOR over index modulo 5 as the other pooled classes, with its own
     * five values: index 4 uses 77, and index 5 wraps back to 36.
     */
    private static char[] decodeChars(char[] chars) {
        for (int i = 0; (i < chars.length); i++)
            chars[i] = ((char) (((int) chars[i]) ^
                    (((i % 5)) == (0) ? 36 :
                            (((i % 5)) == (1) ? 46 :
                                    (((i % 5)) == (2) ? 36 :
                                            (((i % 5)) == (3) ? 14 : 77))))));
        return chars;
    }
}
