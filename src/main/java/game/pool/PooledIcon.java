/*
 * Pooled holder for one frame node and one native label. Instances are drawn from the class's
 * static pool by obtain or newShadow and handed back by release. reuse adds nothing to Shadow's
 * reset, and recycle deletes both references before Shadow's own recycle runs.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowNode;
import neat.system.ObjectPool;

public class PooledIcon extends Shadow {
    private static ObjectPool pool;
    public ShadowNode frame = null;
    public NativeString label = null;

    public void release() {
        pool.release(this);
    }

    public static Shadow newShadow() {
        return (Shadow) pool.obtain();
    }

    public static PooledIcon obtain() {
        return (PooledIcon) pool.obtain();
    }

    /**
     * Only delegates, because this class has no scalar fields to restore.
     */
    public void reuse() {
        super.reuse();
    }

    /**
     * Both references are null-checked, deleted and cleared, so a repeated call is harmless and
     * unassigned fields are skipped.
     */
    public void recycle() {
        if (frame != null) {
            frame.delete();
            frame = null;
        }
        if (label != null) {
            label.delete();
            label = null;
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
        pool = new ObjectPool(PooledIcon.class);
    }

    /**
     * Uses the same in-place XOR by index modulo 5, with values 13, 58, 98, 93 and 60.
     */
    private static char[] decodeChars(char[] chars) {
        for (int i = 0; (i < chars.length); i++)
            chars[i] = ((char) (((int) chars[i]) ^
                    (((i % 5)) == (0) ? 13 :
                            (((i % 5)) == (1) ? 58 :
                                    (((i % 5)) == (2) ? 98 :
                                            (((i % 5)) == (3) ? 93 : 60))))));
        return chars;
    }
}
