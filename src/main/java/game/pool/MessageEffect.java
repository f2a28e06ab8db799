/*
 * Pooled state for one on-screen message. It holds an int type taken from the TYPE__ constants,
 * position and size, frame counters, four boolean flags and four native references. Callers take
 * instances through obtain or newShadow from the class's static pool and hand them back with
 * release. reuse sets type back to TYPE__INFO_BOX and most numeric fields to -1, while recycle
 * deletes and clears the native references before Shadow's recycle runs.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowNode;
import neat.system.ObjectPool;

public class MessageEffect extends Shadow {
    /**
     * The type codes run from 0 to 8 and then jump to 10 and 11. The type field holds one of them,
     * and reuse sets it back to 0.
     */
    public static final int TYPE__INFO_BOX = 0;
    public static final int TYPE__SHOW_BALL_AND_NUMBER = 1;
    public static final int TYPE__SHOW_NEW_CARD = 2;
    public static final int TYPE__WRONG_NUMBER = 3;
    public static final int TYPE__OUTSIDE_CARD = 4;
    public static final int TYPE__BINGO = 5;
    public static final int TYPE__PATTERN = 6;
    public static final int TYPE__SHOW_GAME_OVER = 7;
    public static final int TYPE__SHOW_ICON = 8;
    public static final int TYPE__STAGE_DIALOG = 10;
    public static final int TYPE__MAP_DIALOG = 11;
    private static ObjectPool pool;
    public int type; // message type
    public NativeString iconNode = null;
    public int offsetX, offsetY, width, height;
    public ShadowNode messageLabel = null;
    /**
     * These initializers run only when the object is constructed; pooled instances get the same
     * zeros back from reuse.
     */
    public int delayFrames = 0;
    public int durationFrames = 0;
    public ShadowNode numberLabel = null;
    public int startX = 0;
    public int startY = 0;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public int speed;
    public int frameIndex;
    public int maxFrames;
    public int phase;
    public NativeString backgroundNode = null;
    public int lastValue;

    public void release() {
        pool.release(this);
    }

    public static Shadow newShadow() {
        return (Shadow) pool.obtain();
    }

    public static MessageEffect obtain() {
        return (MessageEffect) pool.obtain();
    }

    public void reuse() {
        super.reuse();
        type = TYPE__INFO_BOX;
        // Offsets, size, speed, frameIndex, maxFrames, phase and lastValue restart at -1. Delays,
        // durations, start coordinates and flags restart at 0 or false. For example, a reused
        // message has width -1 but startX 0.
        offsetX = -1;
        offsetY = -1;
        width = -1;
        height = -1;
        delayFrames = 0;
        durationFrames = 0;
        startX = 0;
        startY = 0;
        flagA = false;
        flagB = false;
        flagC = false;
        flagD = false;
        speed = -1;
        frameIndex = -1;
        maxFrames = -1;
        phase = -1;
        lastValue = -1;
    }

    /**
     * Deletes and nulls the two native strings and the two label nodes, skipping any that are
     * null, and then calls Shadow's recycle.
     */
    public void recycle() {
        if (iconNode != null) {
            iconNode.delete();
            iconNode = null;
        }
        if (messageLabel != null) {
            messageLabel.delete();
            messageLabel = null;
        }
        if (numberLabel != null) {
            numberLabel.delete();
            numberLabel = null;
        }
        if (backgroundNode != null) {
            backgroundNode.delete();
            backgroundNode = null;
        }
        super.recycle();
    }

    static Class resolveClass(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static String className;

    // Decodes the pooled class name and creates the pool for it.
    static {
        String id = new String(decodeChars("".toCharArray())).intern();
        className = id;
        pool = new ObjectPool(MessageEffect.class);
    }

    /**
     * Uses the same in-place, index modulo 5 XOR, with values 71, 116, 8, 66 and 109 for indexes 0
     * to 4.
     */
    private static char[] decodeChars(char[] chars) {
        for (int i = 0; (i < chars.length); i++)
            chars[i] = ((char) (((int) chars[i]) ^
                    (((i % 5)) == (0) ? 71 :
                            (((i % 5)) == (1) ? 116 :
                                    (((i % 5)) == (2) ? 8 :
                                            (((i % 5)) == (3) ? 66 : 109))))));
        return chars;
    }
}
