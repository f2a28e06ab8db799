/*
 * Pooled object that holds five card nodes, an overlay node, a native label and one int index.
 * obtain and newShadow take instances from the static pool built for this class at class
 * initialization, and release returns them. reuse zeros index after Shadow's reset. recycle
 * deletes and nulls every held reference before Shadow's recycle.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowNode;
import neat.system.ObjectPool;

public class PooledPanel extends Shadow {
    private static ObjectPool pool;
    public ShadowNode cardA = null;
    public ShadowNode cardB = null;
    public ShadowNode cardC = null;
    public ShadowNode cardD = null;
    public ShadowNode cardE = null;
    /**
     * This is the only scalar field; reuse sets it back to 0 on every reuse.
     */
    public int index;
    public ShadowNode overlay = null;
    public NativeString label = null;

    public void release() {
        pool.release(this);
    }

    public static Shadow newShadow() {
        return (Shadow) pool.obtain();
    }

    public static PooledPanel obtain() {
        return (PooledPanel) pool.obtain();
    }

    public void reuse() {
        super.reuse();
        index = 0;
    }

    /**
     * Each of the seven references is skipped when null and cleared after delete. This keeps a
     * second recycle from deleting the same native object twice.
     */
    public void recycle() {
        if (cardA != null) {
            cardA.delete();
            cardA = null;
        }
        if (cardB != null) {
            cardB.delete();
            cardB = null;
        }
        if (cardC != null) {
            cardC.delete();
            cardC = null;
        }
        if (cardD != null) {
            cardD.delete();
            cardD = null;
        }
        if (cardE != null) {
            cardE.delete();
            cardE = null;
        }
        if (overlay != null) {
            overlay.delete();
            overlay = null;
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
        pool = new ObjectPool(PooledPanel.class);
    }

    /**
     * Uses the same in-place XOR by index modulo 5, with values 78, 104, 117, 26 and 32.
     */
    private static char[] decodeChars(char[] chars) {
        for (int i = 0; (i < chars.length); i++)
            chars[i] = ((char) (((int) chars[i]) ^
                    (((i % 5)) == (0) ? 78 :
                            (((i % 5)) == (1) ? 104 :
                                    (((i % 5)) == (2) ? 117 :
                                            (((i % 5)) == (3) ? 26 : 32))))));
        return chars;
    }
}
