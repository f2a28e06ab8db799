/*
 * Pools render records holding a count, an index, two offsets and two weights, with no native
 * objects to free. obtain and newShadow draw instances from one static pool, and release puts them
 * back. newHandle asks the viewport factory for a render handle. reuse resets the fields after the
 * base reset, and recycle only defers to the base class.
 */
package app.pool;

import app.ViewportFactory;
import core.render.RenderHandle;
import core.render.record.RenderRecord;
import neat.bridge.shadow.ShadowObject;

public class PooledViewport extends RenderRecord {

    /**
     * Shared by all instances; every obtain and release of this class goes through it.
     */
    private static neat.system.ObjectPool pool;

    public int count;
    public int index;
    public float offsetX;
    public float offsetY;
    public float weightA;
    public float weightB;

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
                            _i % 5 == 0 ? 28 :
                                    _i % 5 == 1 ? 37 :
                                            _i % 5 == 2 ? 82 :
                                                    _i % 5 == 3 ? 28 :



                                                            112
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledViewport.class);
    }

    @Override
    public RenderHandle newHandle() {
        return ViewportFactory.createHandle();
    }

    @Override
    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledViewport obtain() {
        return (PooledViewport) pool.obtain();
    }

    /**
     * Values after reuse are count 500, index 0, both offsets 0, and weights 0 and 1.0f, so
     * weightA plus weightB sums to 1.0f.
     */
    @Override
    public void reuse() {
        super.reuse();
        count = 500;
        index = 0;
        offsetX = 0;
        offsetY = 0;
        weightA = 0;
        weightB = 1.0f;
    }

    /**
     * Nothing here owns native memory, so only the base cleanup runs.
     */
    @Override
    public void recycle() {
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
