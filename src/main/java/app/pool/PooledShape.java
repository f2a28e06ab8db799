/*
 * Pooled ShadowObject describing a drawn shape: a fill handle, a stroke string, two CacheEntry
 * references, an effect and plain layout numbers. A static ObjectPool serves instances through
 * obtain or newShadow and takes them back through release. reuse sets the numbers to defaults, and
 * recycle deletes every owned reference before the superclass recycle runs.
 */
package app.pool;

import game.pool.PooledEffect;
import base.cache.data.CacheEntry;
import neat.util.NativeString;
import neat.core.model.NativeObject;
import neat.core.model.ShadowObject;
import neat.system.ObjectPool;

public class PooledShape extends ShadowObject
{
    private static ObjectPool pool;
    public NativeObject fill;
    public NativeString stroke;
    public int layer;
    public int offsetX;
    public int offsetY;
    public int flags;
    public int mode;
    public int index;
    /**
     * matrix and clip are CacheEntry objects, but recycle still deletes them like the native
     * handles, so each one must belong to this shape alone.
     */
    public CacheEntry matrix;
    public CacheEntry clip;
    public PooledEffect effect;
    private static String shadowClassName;
    
    static {
        // decode the pooled class name
        final char[] chars = "".toCharArray();
        // Same five-position XOR scheme with its own keys: index 5 wraps to 5 % 5 = 0 and key 81.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        PooledShape.shadowClassName = new String(chars).intern();
        PooledShape.pool = new ObjectPool(PooledShape.class);
    }
    
    public PooledShape() {
        this.fill = null;
        this.stroke = null;
        this.matrix = null;
        this.clip = null;
        this.effect = null;
    }
    
    public void release() {
        PooledShape.pool.release(this);
    }
    
    public static ShadowObject newShadow() {
        return (ShadowObject) PooledShape.pool.obtain();
    }
    
    public static PooledShape obtain() {
        return (PooledShape) PooledShape.pool.obtain();
    }
    
    /**
     * layer resets to 9 and index to -1, while offsets, flags and mode go back to 0.
     */
    public void reuse() {
        super.reuse();
        this.layer = 9;
        this.offsetX = 0;
        this.offsetY = 0;
        this.flags = 0;
        this.mode = 0;
        this.index = -1;
    }
    
    /**
     * Deletes fill, stroke, matrix, clip and effect when they are set, nulling each so a repeat
     * call skips it, then recycles the superclass.
     */
    public void recycle() {
        if (this.fill != null) {
            this.fill.delete();
            this.fill = null;
        }
        if (this.stroke != null) {
            this.stroke.delete();
            this.stroke = null;
        }
        if (this.matrix != null) {
            this.matrix.delete();
            this.matrix = null;
        }
        if (this.clip != null) {
            this.clip.delete();
            this.clip = null;
        }
        if (this.effect != null) {
            this.effect.delete();
            this.effect = null;
        }
        super.recycle();
    }
    
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
