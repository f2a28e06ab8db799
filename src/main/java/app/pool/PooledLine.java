/*
 * Pooled ShadowObject describing a link with start and end handles, a label and plain index and
 * ordering numbers. Instances come from a static ObjectPool through obtain or newShadow and go
 * back through release. reuse sets the numbers to defaults, mostly -1, and recycle deletes the
 * three owned handles before the superclass recycle runs.
 */
package app.pool;

import neat.util.NativeString;
import neat.core.model.NativeObject;
import neat.core.model.ShadowObject;
import neat.system.ObjectPool;

public class PooledLine extends ShadowObject
{
    private static ObjectPool pool;
    public NativeObject start;
    public int startIndex;
    public int endIndex;
    public NativeObject end;
    public NativeString label;
    public int kind;
    public int order;
    public int depth;
    public int alpha;
    private static String shadowClassName;
    
    static {
        // decode the pooled class name
        final char[] chars = "".toCharArray();
        // Same five-position XOR scheme with other keys: index 6 gives 6 % 5 = 1 and key 66.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        PooledLine.shadowClassName = new String(chars).intern();
        PooledLine.pool = new ObjectPool(PooledLine.class);
    }
    
    public PooledLine() {
        this.start = null;
        this.end = null;
        this.label = null;
    }
    
    public void release() {
        PooledLine.pool.release(this);
    }
    
    public static ShadowObject newShadow() {
        return (ShadowObject) PooledLine.pool.obtain();
    }
    
    public static PooledLine obtain() {
        return (PooledLine) PooledLine.pool.obtain();
    }
    
    /**
     * startIndex, endIndex, kind, order and depth reset to -1 rather than 0; only alpha goes back
     * to 0.
     */
    public void reuse() {
        super.reuse();
        this.startIndex = -1;
        this.endIndex = -1;
        this.kind = -1;
        this.order = -1;
        this.depth = -1;
        this.alpha = 0;
    }
    
    /**
     * start, end and label are owned: each non-null one is deleted and nulled, then the superclass
     * recycles. A repeat call skips the cleared fields.
     */
    public void recycle() {
        if (this.start != null) {
            this.start.delete();
            this.start = null;
        }
        if (this.end != null) {
            this.end.delete();
            this.end = null;
        }
        if (this.label != null) {
            this.label.delete();
            this.label = null;
        }
        super.recycle();
    }
    
    /**
     * Converts a ClassNotFoundException from Class.forName into a NoClassDefFoundError with the
     * same message.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
