/*
 * Pools geometry records holding four integer edges, a native string reference and six float
 * transform values. Instances come from obtain or newShadow and go back through release, and both
 * paths use one static pool per class. reuse gives them fixed start values after the base reset,
 * and recycle deletes the native reference before calling the base cleanup.
 */
package app.pool;

import neat.util.NativeString;
import neat.bridge.shadow.ShadowObject;

public class PooledGeometry extends ShadowObject {

    private static neat.system.ObjectPool pool;

    public int left;
    public int top;
    public int right;
    public int bottom;
    public NativeString ref = null;
    public float scaleX;
    public float scaleY;
    public float angle;
    public float offsetX;
    public float offsetY;
    public float alpha;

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
                            _i % 5 == 0 ? 82 :
                                    _i % 5 == 1 ? 62 :
                                            _i % 5 == 2 ? 37 :
                                                    _i % 5 == 3 ? 57 :



                                                            76
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledGeometry.class);
    }

    @Override
    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledGeometry obtain() {
        return (PooledGeometry) pool.obtain();
    }

    /**
     * Edges become left 1000, top 0, right 3000, bottom 0, so right minus left is 2000 and bottom
     * minus top is 0; the six floats all become -1.0f.
     */
    @Override
    public void reuse() {
        super.reuse();
        left = 1000;
        top = 0;
        right = 3000;
        bottom = 0;
        scaleX = -1.0f;
        scaleY = -1.0f;
        angle = -1.0f;
        offsetX = -1.0f;
        offsetY = -1.0f;
        alpha = -1.0f;
    }

    /**
     * Only ref owns native memory; the int and float fields need no freeing and are reset by reuse
     * instead.
     */
    @Override
    public void recycle() {
        if (ref != null) {
            ref.delete();
            ref = null;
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
