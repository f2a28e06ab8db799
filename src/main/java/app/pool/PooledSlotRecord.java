/*
 * Pools host records that own five native shadow nodes and keep four sizes plus a mode, drawing
 * every instance from one static pool. newHandle creates the host node for a record through the
 * slot-record factory. obtain and newShadow take instances from the pool, and release gives them
 * back. reuse zeroes the sizes and sets mode to -1. recycle runs the base cleanup first and only
 * then deletes the owned nodes.
 */
package app.pool;

import app.SlotRecordFactory;
import app.resource.HostNode;
import core.render.record.HostRecord;
import neat.core.shadow.ShadowNode;
import neat.bridge.shadow.ShadowObject;

public class PooledSlotRecord extends HostRecord {

    /**
     * One pool per class, created in the static initializer before any instance is obtained.
     */
    private static neat.system.ObjectPool pool;

    public ShadowNode linkA = null;
    public ShadowNode linkB = null;
    public ShadowNode linkC = null;
    public ShadowNode linkD = null;
    public int sizeA;
    public int sizeB;
    public int sizeC;
    public int sizeD;
    /**
     * Set to -1 by reuse, unlike the four sizes, which go back to 0.
     */
    public int mode;
    public ShadowNode linkE = null;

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
                            _i % 5 == 0 ? 12 :
                                    _i % 5 == 1 ? 49 :
                                            _i % 5 == 2 ? 23 :
                                                    _i % 5 == 3 ? 67 :



                                                            100
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledSlotRecord.class);
    }

    @Override
    public HostNode newHandle() {
        return SlotRecordFactory.createHost();
    }

    @Override
    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledSlotRecord obtain() {
        return (PooledSlotRecord) pool.obtain();
    }

    @Override
    public void reuse() {
        super.reuse();
        sizeA = 0;
        sizeB = 0;
        sizeC = 0;
        sizeD = 0;
        mode = -1;
    }

    /**
     * Unlike the render-record pools, super.recycle runs before the links are deleted here, so the
     * base cleanup still sees linkA through linkE set; moving the call changes that order.
     */
    @Override
    public void recycle() {
        super.recycle();
        if (linkA != null) {
            linkA.delete();
            linkA = null;
        }
        if (linkB != null) {
            linkB.delete();
            linkB = null;
        }
        if (linkC != null) {
            linkC.delete();
            linkC = null;
        }
        if (linkD != null) {
            linkD.delete();
            linkD = null;
        }
        if (linkE != null) {
            linkE.delete();
            linkE = null;
        }
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
