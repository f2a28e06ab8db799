/*
 * Pools records holding two ordering integers and two native strings, all handed out and taken
 * back through one static pool. reuse sets both orders to -1 after the base reset. recycle deletes
 * each native string that is set, nulls it, and then runs the base cleanup. obtain and newShadow
 * return the same pooled instances, typed differently.
 */
package app.pool;

import neat.util.NativeString;
import neat.bridge.shadow.ShadowObject;

public class PooledPairLinks extends ShadowObject {

    private static neat.system.ObjectPool pool;

    public int orderA;
    public int orderB;
    public NativeString linkA = null;
    public NativeString linkB = null;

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
                            _i % 5 == 0 ? 103 :
                                    _i % 5 == 1 ? 104 :
                                            _i % 5 == 2 ? 93 :
                                                    _i % 5 == 3 ? 72 :



                                                            42
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledPairLinks.class);
    }

    @Override
    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledPairLinks obtain() {
        return (PooledPairLinks) pool.obtain();
    }

    /**
     * Both orders become -1 here, not the Java default of 0 that the int fields hold before reuse
     * runs.
     */
    @Override
    public void reuse() {
        super.reuse();
        orderA = -1;
        orderB = -1;
    }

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
        super.recycle();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message, so callers need no throws clause; the original exception is not attached as the
     * cause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
