/*
 * Pools a large host record that owns many native shadow nodes, shadow details and native strings
 * and keeps seven integer counters. Instances are taken from one static pool through obtain or
 * newShadow and given back through release, while newHandle builds the host node through the
 * wide-record factory. reuse sets all seven counters to 0 after the base reset. recycle first runs
 * the base cleanup, then deletes every native field that is set and nulls each one. A new native
 * field needs a matching delete in recycle, or recycle never frees it.
 */
package app.pool;

import app.WideRecordFactory;
import app.resource.HostNode;
import core.render.record.HostRecord;
import neat.util.NativeString;
import neat.bridge.shadow.ShadowDetail;
import neat.core.shadow.ShadowNode;
import neat.bridge.shadow.ShadowObject;

public class PooledWideRecord extends HostRecord {

    /**
     * Created from PooledWideRecord.class in the static initializer, so the casts in obtain
     * succeed and the pool exists before any instance is requested.
     */
    private static neat.system.ObjectPool pool;

    public ShadowNode linkA = null;
    /**
     * A ShadowDetail, not a ShadowNode; like the other detail fields, it is still freed with
     * delete in recycle.
     */
    public ShadowDetail detailB = null;
    public ShadowNode linkC = null;
    public ShadowNode linkD = null;
    public ShadowNode linkE = null;
    public ShadowNode linkF = null;
    public ShadowNode linkG = null;
    public ShadowNode linkH = null;
    public ShadowNode linkI = null;
    public ShadowNode linkJ = null;
    public ShadowNode linkK = null;
    public ShadowNode linkL = null;
    public ShadowNode linkM = null;
    public ShadowNode linkN = null;
    /**
     * Plain counter mixed among the native fields; reuse sets it to 0 and recycle leaves it alone.
     */
    public int countO;
    /**
     * A native string owned by the record; recycle deletes it and sets it to null.
     */
    public NativeString sizeP = null;
    public NativeString sizeQ = null;
    public ShadowNode linkR = null;
    public int countS;
    public NativeString sizeT = null;
    public ShadowNode linkU = null;
    public int countV;
    public NativeString sizeW = null;
    public NativeString sizeX = null;
    public NativeString sizeY = null;
    public NativeString sizeZ = null;
    public NativeString sizeAlt = null;
    public ShadowNode linkBb = null;
    public NativeString sizeCb = null;
    /**
     * From linkDb through linkIb, six nodes in a row, each deleted in this same order in recycle.
     */
    public ShadowNode linkDb = null;
    public ShadowNode linkEb = null;
    public ShadowNode linkFb = null;
    public ShadowNode linkGb = null;
    public ShadowNode linkHb = null;
    public ShadowNode linkIb = null;
    /**
     * Counter between the node fields; reset to 0 by reuse.
     */
    public int countJb;
    public ShadowNode linkKb = null;
    public ShadowNode linkLb = null;
    public ShadowNode linkMb = null;
    /**
     * Two more detail fields; each gets its own delete block in recycle.
     */
    public ShadowDetail detailNb = null;
    public ShadowDetail detailOb = null;
    public ShadowNode linkPb = null;
    public ShadowNode linkQb = null;
    public ShadowNode linkRb = null;
    public ShadowNode linkSb = null;
    public ShadowNode linkTb = null;
    public ShadowDetail detailUb = null;
    public ShadowNode linkVb = null;
    public ShadowNode linkWb = null;
    public int countXb;
    public int countYb;
    public NativeString sizeZb = null;
    public NativeString sizeAb = null;
    public NativeString sizeBb = null;
    public int countCb;
    public NativeString sizeDb = null;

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
                            _i % 5 == 0 ? 109 :
                                    _i % 5 == 1 ? 57 :
                                            _i % 5 == 2 ? 88 :
                                                    _i % 5 == 3 ? 22 :



                                                            16
                    ));
                } while(_realLength != 0 && ++_i < _charsLength);
                break;
            }
        }
        className = new String(_chars).intern();
        pool = new neat.system.ObjectPool(PooledWideRecord.class);
    }

    /**
     * Each call asks the factory for a new host node; the record keeps no reference to it here.
     */
    @Override
    public HostNode newHandle() {
        return WideRecordFactory.createHost();
    }

    @Override
    public void release() {
        pool.release(this);
    }

    public static ShadowObject newShadow() {
        return (ShadowObject) pool.obtain();
    }


    public static PooledWideRecord obtain() {
        return (PooledWideRecord) pool.obtain();
    }

    /**
     * Only the seven int counters are reset here; the reference fields are left to recycle, which
     * nulls each one it deletes.
     */
    @Override
    public void reuse() {
        super.reuse();
        countO = 0;
        countS = 0;
        countV = 0;
        countJb = 0;
        countXb = 0;
        countYb = 0;
        countCb = 0;
    }

    /**
     * The base cleanup runs first, before any field is deleted, the same order as in the slot
     * pool. Each block deletes a field only when it is set and then nulls it, so a second recycle
     * deletes nothing again.
     */
    @Override
    public void recycle() {
        super.recycle();
        if (linkA != null) {
            linkA.delete();
            linkA = null;
        }
        if (detailB != null) {
            detailB.delete();
            detailB = null;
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
        if (linkF != null) {
            linkF.delete();
            linkF = null;
        }
        if (linkG != null) {
            linkG.delete();
            linkG = null;
        }
        if (linkH != null) {
            linkH.delete();
            linkH = null;
        }
        if (linkI != null) {
            linkI.delete();
            linkI = null;
        }
        if (linkJ != null) {
            linkJ.delete();
            linkJ = null;
        }
        if (linkK != null) {
            linkK.delete();
            linkK = null;
        }
        if (linkL != null) {
            linkL.delete();
            linkL = null;
        }
        if (linkM != null) {
            linkM.delete();
            linkM = null;
        }
        if (linkN != null) {
            linkN.delete();
            linkN = null;
        }
        if (sizeP != null) {
            sizeP.delete();
            sizeP = null;
        }
        if (sizeQ != null) {
            sizeQ.delete();
            sizeQ = null;
        }
        if (linkR != null) {
            linkR.delete();
            linkR = null;
        }
        if (sizeT != null) {
            sizeT.delete();
            sizeT = null;
        }
        if (linkU != null) {
            linkU.delete();
            linkU = null;
        }
        if (sizeW != null) {
            sizeW.delete();
            sizeW = null;
        }
        if (sizeX != null) {
            sizeX.delete();
            sizeX = null;
        }
        if (sizeY != null) {
            sizeY.delete();
            sizeY = null;
        }
        if (sizeZ != null) {
            sizeZ.delete();
            sizeZ = null;
        }
        if (sizeAlt != null) {
            sizeAlt.delete();
            sizeAlt = null;
        }
        if (linkBb != null) {
            linkBb.delete();
            linkBb = null;
        }
        if (sizeCb != null) {
            sizeCb.delete();
            sizeCb = null;
        }
        if (linkDb != null) {
            linkDb.delete();
            linkDb = null;
        }
        if (linkEb != null) {
            linkEb.delete();
            linkEb = null;
        }
        if (linkFb != null) {
            linkFb.delete();
            linkFb = null;
        }
        if (linkGb != null) {
            linkGb.delete();
            linkGb = null;
        }
        if (linkHb != null) {
            linkHb.delete();
            linkHb = null;
        }
        if (linkIb != null) {
            linkIb.delete();
            linkIb = null;
        }
        // linkLb is deleted before linkKb, the reverse of their declaration order; the blocks are
        // independent, so the order matters only if deleting one node affects another.
        if (linkLb != null) {
            linkLb.delete();
            linkLb = null;
        }
        if (linkKb != null) {
            linkKb.delete();
            linkKb = null;
        }
        if (linkMb != null) {
            linkMb.delete();
            linkMb = null;
        }
        if (detailNb != null) {
            detailNb.delete();
            detailNb = null;
        }
        if (detailOb != null) {
            detailOb.delete();
            detailOb = null;
        }
        if (linkPb != null) {
            linkPb.delete();
            linkPb = null;
        }
        if (linkQb != null) {
            linkQb.delete();
            linkQb = null;
        }
        if (linkRb != null) {
            linkRb.delete();
            linkRb = null;
        }
        if (linkSb != null) {
            linkSb.delete();
            linkSb = null;
        }
        // detailUb is freed before linkTb, again out of declaration order.
        if (detailUb != null) {
            detailUb.delete();
            detailUb = null;
        }
        if (linkTb != null) {
            linkTb.delete();
            linkTb = null;
        }
        if (linkVb != null) {
            linkVb.delete();
            linkVb = null;
        }
        if (linkWb != null) {
            linkWb.delete();
            linkWb = null;
        }
        // Native strings at the end of the record; countXb, countYb and countCb between them hold
        // no native memory and are skipped.
        if (sizeZb != null) {
            sizeZb.delete();
            sizeZb = null;
        }
        if (sizeAb != null) {
            sizeAb.delete();
            sizeAb = null;
        }
        if (sizeBb != null) {
            sizeBb.delete();
            sizeBb = null;
        }
        // Last owned field; after this block every reference field of the record is null.
        if (sizeDb != null) {
            sizeDb.delete();
            sizeDb = null;
        }
    }

    /**
     * Wraps a failed Class.forName lookup in NoClassDefFoundError with the same message, so the
     * failure surfaces as an Error that callers do not have to declare.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
