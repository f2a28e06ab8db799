/*
 * Pooled sprite state: a frame, labels, eight directional or decorative image nodes, an overlay,
 * icon and badge nodes, plus offsets, alpha, a state code and a visibility flag. Instances come
 * from the class's static pool through obtain or newShadow and go back through release. reuse
 * restores the scalars after Shadow's reset, and recycle deletes every held reference before
 * Shadow's own recycle runs. A single static flag is shared by all sprites.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowNode;
import neat.system.ObjectPool;

public class PooledSprite extends Shadow {
    private static ObjectPool pool;
    public ShadowNode frame = null;
    public NativeString label = null;
    public int offsetX, offsetY, alpha;
    public ShadowNode leftImage = null;
    public ShadowNode rightImage = null;
    public ShadowNode topImage = null;
    public ShadowNode bottomImage = null;
    public ShadowNode centerImage = null;
    public ShadowNode shadowImage = null;
    public ShadowNode glowImage = null;
    public ShadowNode borderImage = null;
    public NativeString textLabel = null;
    public int state;
    public ShadowNode overlay = null;
    public boolean visible;
    public ShadowNode iconImage = null;
    public ShadowNode badgeImage = null;
    /**
     * This is a static field, so one value is shared by every sprite. Neither reuse nor recycle
     * touches it, so it keeps its value while instances go to and from the pool.
     */
    public static boolean globalFlag;

    public void release() {
        pool.release(this);
    }

    public static Shadow newShadow() {
        return (Shadow) pool.obtain();
    }

    public static PooledSprite obtain() {
        return (PooledSprite) pool.obtain();
    }

    public void reuse() {
        super.reuse();
        offsetX = 0;
        offsetY = 0;
        // alpha restarts at 75, state at -1 and visible at false, while the offsets go to 0. For
        // example, a freshly reused sprite reports state -1, not 0.
        alpha = 75;
        state = -1;
        visible = false;
    }

    /**
     * All fourteen references, from frame to badgeImage, are checked for null, deleted and nulled.
     * Unassigned fields are skipped, and a repeated call deletes nothing twice. Shadow's recycle
     * runs only after all of them.
     */
    public void recycle() {
        if (frame != null) {
            frame.delete();
            frame = null;
        }
        if (label != null) {
            label.delete();
            label = null;
        }
        if (leftImage != null) {
            leftImage.delete();
            leftImage = null;
        }
        if (rightImage != null) {
            rightImage.delete();
            rightImage = null;
        }
        if (topImage != null) {
            topImage.delete();
            topImage = null;
        }
        if (bottomImage != null) {
            bottomImage.delete();
            bottomImage = null;
        }
        if (centerImage != null) {
            centerImage.delete();
            centerImage = null;
        }
        if (shadowImage != null) {
            shadowImage.delete();
            shadowImage = null;
        }
        if (glowImage != null) {
            glowImage.delete();
            glowImage = null;
        }
        if (borderImage != null) {
            borderImage.delete();
            borderImage = null;
        }
        if (textLabel != null) {
            textLabel.delete();
            textLabel = null;
        }
        if (overlay != null) {
            overlay.delete();
            overlay = null;
        }
        if (iconImage != null) {
            iconImage.delete();
            iconImage = null;
        }
        if (badgeImage != null) {
            badgeImage.delete();
            badgeImage = null;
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
        pool = new ObjectPool(PooledSprite.class);
    }

    /**
     * Uses the same in-place XOR by index modulo 5, with values 55, 64, 47, 36 and 91.
     */
    private static char[] decodeChars(char[] chars) {
        for (int i = 0; (i < chars.length); i++)
            chars[i] = ((char) (((int) chars[i]) ^
                    (((i % 5)) == (0) ? 55 :
                            (((i % 5)) == (1) ? 64 :
                                    (((i % 5)) == (2) ? 47 :
                                            (((i % 5)) == (3) ? 36 : 91))))));
        return chars;
    }
}
