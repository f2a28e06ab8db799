/*
 * Keeps reusable render records that own one native shadow node and two span values, all drawn
 * from and returned to one static object pool for the class. Callers take an instance with obtain,
 * or with newShadow when they want the base type, and give it back with release. reuse sets spanA
 * to 0 and spanB to 1000. recycle deletes the owned node before the base class cleans up.
 * newHandle builds the matching render handle through the draw-bounds factory.
 */
package app.pool;

import app.DrawBoundsFactory;
import core.render.RenderHandle;
import core.render.record.RenderRecord;
import neat.core.shadow.ShadowNode;
import neat.bridge.shadow.ShadowObject;

public class PooledDrawBounds extends RenderRecord {

    /**
     * Shared by every instance; obtain, newShadow and release all go through this single pool.
     */
    private static neat.system.ObjectPool pool;

    /**
     * Owned native node; recycle deletes it and sets it to null, so a record without one skips
     * deletion.
     */
    public ShadowNode link = null;
    public int spanA;
    public int spanB;

    private static String className;
    // Decode the pooled class name and create its object pool.
    static {
        char[] _chars = ""
                .toCharArray();
        {
            final int _charsLength = _chars.length;
            final int _realLength = (_charsLength <= 1 ? 0 : 1);
            for(int _i = 0; _i < _charsLength; ++_i) {
                do {
                    _chars[_i] = (char) (_chars[_i] ^ (
                            _i % 5 == 0 ? 54 :
                                    _i % 5 == 1 ? 117 :
                                            _i % 5 == 2 ? 94 :
                                                    _i % 5 == 3 ? 6 :



                                                            121
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledDrawBounds.class);
    }

    @Override
    public RenderHandle newHandle() {
        return DrawBoundsFactory.createHandle();
    }

    @Override
    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledDrawBounds obtain() {
        return (PooledDrawBounds) pool.obtain();
    }

    @Override
    public void reuse() {
        super.reuse();
        spanA = 0;
        spanB = 1000;
    }

    @Override
    public void recycle() {
        if (link != null) {
            link.delete();
            link = null;
        }
        super.recycle();
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
