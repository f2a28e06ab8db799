/*
 * Pools records that pair two native shadow nodes with two native strings, using one static pool
 * shared by every instance of the class. obtain and newShadow hand out pooled instances, and
 * release returns one. reuse adds nothing to the base reset because the record has no plain
 * values. recycle deletes whichever of the four native fields are set before running the base
 * cleanup.
 */
package app.pool;

import neat.util.NativeString;
import neat.core.shadow.ShadowNode;
import neat.bridge.shadow.ShadowObject;

public class PooledLinkPair extends ShadowObject {

    /**
     * Built from PooledLinkPair.class, so obtain can cast what the pool returns to this type.
     */
    private static neat.system.ObjectPool pool;

    public ShadowNode linkA = null;
    public ShadowNode linkB = null;

    public NativeString boundsA = null;
    public NativeString boundsB = null;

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
                            _i % 5 == 0 ? 25 :
                                    _i % 5 == 1 ? 49 :
                                            _i % 5 == 2 ? 106 :
                                                    _i % 5 == 3 ? 43 :



                                                            68
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledLinkPair.class);
    }

    @Override
    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledLinkPair obtain() {
        return (PooledLinkPair) pool.obtain();
    }

    @Override
    public void reuse() {
        super.reuse();
    }

    /**
     * The four checks are independent: a record holding only linkB or only boundsA still has that
     * one field deleted and nulled, and the others are skipped.
     */
    @Override
    public void recycle() {
        if (linkA != null) {
            linkA.delete();
            linkA = null;
        }
        if (linkB != null) {
            linkB.delete();
            linkB = null;
        }
        if (boundsA != null) {
            boundsA.delete();
            boundsA = null;
        }
        if (boundsB != null) {
            boundsB.delete();
            boundsB = null;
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
