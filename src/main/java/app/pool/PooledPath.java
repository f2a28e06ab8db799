/*
 * Pooled ShadowObject holding a named path's point handles (start, two control points, end,
 * anchor, both handles, join, cap and close) and four integer indices. A static ObjectPool serves
 * instances through obtain or newShadow and takes them back through release. reuse sets every
 * index to -1, and recycle deletes each non-null handle and clears its field before the superclass
 * recycle runs, so a path must own the points it stores.
 */
package app.pool;

import neat.util.NativeString;
import neat.core.model.NativeObject;
import neat.core.model.ShadowObject;
import neat.system.ObjectPool;

/**
 * Each NativeObject and the NativeString name are deleted on recycle, so points shared with
 * another live object would be deleted along with this one.
 */
public class PooledPath extends ShadowObject
{
    private static ObjectPool pool;
    public NativeString name;
    public NativeObject startPoint;
    public NativeObject controlPoint1;
    public NativeObject controlPoint2;
    public NativeObject endPoint;
    public NativeObject anchor;
    public NativeObject handleIn;
    public NativeObject handleOut;
    public NativeObject joinPoint;
    public NativeObject capPoint;
    public NativeObject closePoint;
    public int fromIndex;
    public int toIndex;
    public int stepIndex;
    public int groupIndex;
    private static String shadowClassName;
    
    static {
        // decode the pooled class name
        final char[] chars = "".toCharArray();
        // Same five-position XOR scheme with this class's keys: index 8 gives 8 % 5 = 3 and key
        // 25.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        PooledPath.shadowClassName = new String(chars).intern();
        PooledPath.pool = new ObjectPool(PooledPath.class);
    }
    
    /**
     * Nulls all eleven reference fields; the four indices keep Java's zero default until reuse
     * sets them to -1.
     */
    public PooledPath() {
        this.name = null;
        this.startPoint = null;
        this.controlPoint1 = null;
        this.controlPoint2 = null;
        this.endPoint = null;
        this.anchor = null;
        this.handleIn = null;
        this.handleOut = null;
        this.joinPoint = null;
        this.capPoint = null;
        this.closePoint = null;
    }
    
    public void release() {
        PooledPath.pool.release(this);
    }
    
    public static ShadowObject newShadow() {
        return (ShadowObject) PooledPath.pool.obtain();
    }
    
    public static PooledPath obtain() {
        return (PooledPath) PooledPath.pool.obtain();
    }
    
    /**
     * All four indices reset to -1 after the superclass reset. Point handles are left alone here
     * and are cleared only by recycle.
     */
    public void reuse() {
        super.reuse();
        this.fromIndex = -1;
        this.toIndex = -1;
        this.stepIndex = -1;
        this.groupIndex = -1;
    }
    
    /**
     * Deletes the name and all ten point handles, nulling each one so a second call skips it. The
     * superclass recycle runs last.
     */
    public void recycle() {
        if (this.name != null) {
            this.name.delete();
            this.name = null;
        }
        if (this.startPoint != null) {
            this.startPoint.delete();
            this.startPoint = null;
        }
        if (this.controlPoint1 != null) {
            this.controlPoint1.delete();
            this.controlPoint1 = null;
        }
        if (this.controlPoint2 != null) {
            this.controlPoint2.delete();
            this.controlPoint2 = null;
        }
        if (this.endPoint != null) {
            this.endPoint.delete();
            this.endPoint = null;
        }
        if (this.anchor != null) {
            this.anchor.delete();
            this.anchor = null;
        }
        if (this.handleIn != null) {
            this.handleIn.delete();
            this.handleIn = null;
        }
        if (this.handleOut != null) {
            this.handleOut.delete();
            this.handleOut = null;
        }
        if (this.joinPoint != null) {
            this.joinPoint.delete();
            this.joinPoint = null;
        }
        if (this.capPoint != null) {
            this.capPoint.delete();
            this.capPoint = null;
        }
        if (this.closePoint != null) {
            this.closePoint.delete();
            this.closePoint = null;
        }
        super.recycle();
    }
    
    /**
     * Turns a checked ClassNotFoundException from Class.forName into an unchecked
     * NoClassDefFoundError carrying the same message.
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
