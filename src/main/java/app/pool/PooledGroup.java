/*
 * Pooled group object that builds on PooledBase and owns a parent handle, bounds, a transform, a
 * shadow and a highlight. A static ObjectPool hands instances out through obtain or newShadow and
 * takes them back through release. reuse adds an opacity default on top of the base reset, and
 * recycle deletes the owned references.
 */
package app.pool;

import game.pool.PooledTransform;
import app.resource.HostNode;
import neat.core.model.Bounds;
import neat.core.model.NativeObject;
import neat.core.model.ShadowObject;
import neat.system.ObjectPool;

/**
 * Inherits count and state from PooledBase, which its reuse resets first.
 */
public class PooledGroup extends PooledBase
{
    private static ObjectPool pool;
    public NativeObject parent;
    public Bounds bounds;
    public int opacity;
    public PooledTransform transform;
    public PooledShadow shadow;
    public PooledHighlight highlight;
    private static String shadowClassName;
    
    static {
        // decode the pooled class name
        final char[] chars = "".toCharArray();
        // Uses the same five-position XOR scheme with its own keys: index 3 gives 3 % 5 = 3 and
        // key 99.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        PooledGroup.shadowClassName = new String(chars).intern();
        PooledGroup.pool = new ObjectPool(PooledGroup.class);
    }
    
    public PooledGroup() {
        this.parent = null;
        this.bounds = null;
        this.transform = null;
        this.shadow = null;
        this.highlight = null;
    }
    
    /**
     * Asks GroupHostProvider for the host on every call instead of storing it.
     */
    public HostNode getSource() {
        return app.GroupHostProvider.getHost();
    }
    
    public void release() {
        PooledGroup.pool.release(this);
    }
    
    public static ShadowObject newShadow() {
        return (ShadowObject) PooledGroup.pool.obtain();
    }
    
    public static PooledGroup obtain() {
        return (PooledGroup) PooledGroup.pool.obtain();
    }
    
    /**
     * The base reuse sets count to 0 and state to 1 before opacity becomes 1000.
     */
    public void reuse() {
        super.reuse();
        this.opacity = 1000;
    }
    
    /**
     * Calls the superclass recycle before deleting its own references, so the base cleanup runs
     * while parent, bounds, transform, shadow and highlight are still set. Each field is nulled
     * after delete, so a repeat call skips it.
     */
    public void recycle() {
        super.recycle();
        if (this.parent != null) {
            this.parent.delete();
            this.parent = null;
        }
        if (this.bounds != null) {
            this.bounds.delete();
            this.bounds = null;
        }
        if (this.transform != null) {
            this.transform.delete();
            this.transform = null;
        }
        if (this.shadow != null) {
            this.shadow.delete();
            this.shadow = null;
        }
        if (this.highlight != null) {
            this.highlight.delete();
            this.highlight = null;
        }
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
