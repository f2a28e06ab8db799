/*
 * Holds pooled frame-state records made of three native strings, two native shadow nodes, two
 * counters, two indices and two flags, all taken from and returned to one static pool. obtain and
 * newShadow draw from the pool, and release puts the instance back. reuse clears every number and
 * flag to 0 or false after the base reset. recycle deletes each native field that is set, then
 * lets the base class finish.
 */
package app.pool;

import neat.util.NativeString;
import neat.core.shadow.ShadowNode;
import neat.bridge.shadow.ShadowObject;

public class PooledFrameState extends ShadowObject {


    /**
     * Created once in the static initializer, so it exists before the first obtain or release
     * call.
     */
    private static neat.system.ObjectPool pool;

    public NativeString headA = null;
    public NativeString headB = null;
    public ShadowNode nodeA = null;
    public ShadowNode nodeB = null;
    public NativeString cursor = null;
    public int countA;
    public int countB;
    public int indexA;
    public int indexB;
    public boolean flagA;
    public boolean flagB;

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
                            _i % 5 == 0 ? 10 :
                                    _i % 5 == 1 ? 27 :
                                            _i % 5 == 2 ? 67 :
                                                    _i % 5 == 3 ? 26 :



                                                            112
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledFrameState.class);
    }

    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledFrameState obtain() {
        return (PooledFrameState) pool.obtain();
    }

    /**
     * The base reset runs first; the native fields are left alone here because recycle is what
     * frees them.
     */
    @Override
    public void reuse() {
        super.reuse();
        countA = 0;
        countB = 0;
        indexA = 0;
        indexB = 0;
        flagA = false;
        flagB = false;
    }

    /**
     * Each field is set to null right after its delete, so calling recycle again on the same
     * record finds nothing left to delete.
     */
    @Override
    public void recycle() {
        if (headA != null) {
            headA.delete();
            headA = null;
        }
        if (headB != null) {
            headB.delete();
            headB = null;
        }
        if (nodeA != null) {
            nodeA.delete();
            nodeA = null;
        }
        if (nodeB != null) {
            nodeB.delete();
            nodeB = null;
        }
        if (cursor != null) {
            cursor.delete();
            cursor = null;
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
