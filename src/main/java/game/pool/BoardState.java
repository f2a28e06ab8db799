/*
 * Holds the state of one pooled display object: a long set of int layout, counter and index
 * values, plus references to native nodes and two Effect objects. Instances come from one static
 * ObjectPool that is built for this class when the class is initialized. obtain and newShadow both
 * draw from that pool, and release hands an instance back to it. reuse puts every int field back
 * to its starting value after Shadow's own reset, while recycle deletes each held node or effect
 * and clears its reference before Shadow's own recycle runs.
 */
package game.pool;

import neat.util.NativeString;
import neat.core.shadow.Shadow;
import neat.core.shadow.ShadowNode;
import neat.system.ObjectPool;

public class BoardState extends Shadow {
    /**
     * Shared by all BoardState instances. It is assigned in the static initializer, which the JVM
     * runs before any static method of the class, so obtain and newShadow find it already set.
     */
    private static ObjectPool pool;
    public NativeString root = null;
    public ShadowNode background = null;
    public int originX, originY, headerWidth, headerHeight;
    public int padA, padB, marginLeft, marginRight;
    public ShadowNode header = null;
    public int marginTop;
    public NativeString scoreNode = null;
    public int marginBottom;
    public ShadowNode comboNode = null;
    public int comboCount, comboMax, timerValue;
    public ShadowNode timerNode = null;
    public int timerMax, progressA;
    public NativeString progressNode = null;
    public int progressB, buttonWidth, buttonHeight;
    public ShadowNode buttonNode = null;
    public int panelX, panelY, panelWidth;
    public ShadowNode panelNode = null;
    public int panelHeight, cellX, cellY, cellWidth;
    public ShadowNode cellNode = null;
    public int cellHeight, rowIndex, rowCount, colIndex;
    public ShadowNode rowNode = null;
    public int colCount, tickA, tickB, iconX;
    public ShadowNode iconNode = null;
    public int iconY, labelX, labelY, stepA;
    public ShadowNode labelNode = null;
    public int stepB, stepC, stepD, bonusA;
    public ShadowNode bonusNode = null;
    public int bonusB, rewardA;
    public ShadowNode rewardNode = null;
    public int rewardB, rewardC, rewardD, rewardE, rewardF;
    public ShadowNode hintNode = null;
    /**
     * These two fields hold Effect objects rather than nodes, but recycle deletes and clears them
     * the same way as the node fields.
     */
    public Effect leftEffect = null;
    public Effect rightEffect = null;
    public NativeString shadowNode = null;
    public NativeString glowNode = null;
    public NativeString borderNode = null;
    public NativeString frameNode = null;
    public NativeString markNode = null;
    public int hoverIndex;
    public int focusIndex;
    public int markIndex;
    public int timeoutMs;
    public NativeString topNode = null;
    public NativeString bottomNode = null;
    public int selectedIndex;
    public NativeString leftNode = null;
    public NativeString rightNode = null;
    public NativeString dialogNode = null;
    public ShadowNode closeNode = null;

    /**
     * Hands this instance back to the class-wide pool that obtain draws from.
     */
    public void release() {
        pool.release(this);
    }

    /**
     * Makes the same pool call as obtain, but returns it typed as the Shadow base class.
     */
    public static Shadow newShadow() {
        return (Shadow) pool.obtain();
    }

    /**
     * The pool was built with BoardState.class, so the cast is expected to hold; a mismatch would
     * throw ClassCastException.
     */
    public static BoardState obtain() {
        return (BoardState) pool.obtain();
    }

    /**
     * Java runs declaration initializers only when an object is constructed, so a pooled instance
     * gets its starting values back only here. Node and effect references are not touched by this
     * method; only recycle clears them.
     */
    public void reuse() {
        super.reuse();
        originX = 0;
        originY = 0;
        headerWidth = 0;
        headerHeight = 0;
        padA = 0;
        padB = 0;
        marginLeft = 0;
        marginRight = 0;
        marginTop = 0;
        marginBottom = 0;
        comboCount = 0;
        comboMax = 0;
        timerValue = 0;
        timerMax = 0;
        progressA = 0;
        progressB = 0;
        buttonWidth = 0;
        buttonHeight = 0;
        panelX = 0;
        panelY = 0;
        panelWidth = 0;
        panelHeight = 0;
        cellX = 0;
        cellY = 0;
        cellWidth = 0;
        cellHeight = 0;
        rowIndex = 0;
        rowCount = 0;
        colIndex = 0;
        colCount = 0;
        tickA = 0;
        tickB = 0;
        iconX = 0;
        iconY = 0;
        labelX = 0;
        labelY = 0;
        stepA = 0;
        stepB = 0;
        stepC = 0;
        stepD = 0;
        bonusA = 0;
        bonusB = 0;
        rewardA = 0;
        rewardB = 0;
        rewardC = 0;
        rewardD = 0;
        rewardE = 0;
        rewardF = 0;
        hoverIndex = 0;
        focusIndex = 0;
        // markIndex and selectedIndex reset to -1 while hoverIndex and focusIndex reset to 0, so
        // code reading them must tell -1 apart from a real index 0.
        markIndex = -1;
        // This is the only field reset to a non-zero positive value, 30000, instead of 0.
        timeoutMs = 30000;
        selectedIndex = -1;
    }

    /**
     * Each field is checked for null before delete, so a reference that was never assigned is
     * skipped. It is then set to null, so a second call to recycle does not delete the same native
     * object again.
     */
    public void recycle() {
        if (root != null) {
            root.delete();
            root = null;
        }
        if (background != null) {
            background.delete();
            background = null;
        }
        if (header != null) {
            header.delete();
            header = null;
        }
        if (scoreNode != null) {
            scoreNode.delete();
            scoreNode = null;
        }
        if (comboNode != null) {
            comboNode.delete();
            comboNode = null;
        }
        if (timerNode != null) {
            timerNode.delete();
            timerNode = null;
        }
        if (progressNode != null) {
            progressNode.delete();
            progressNode = null;
        }
        if (buttonNode != null) {
            buttonNode.delete();
            buttonNode = null;
        }
        if (panelNode != null) {
            panelNode.delete();
            panelNode = null;
        }
        if (cellNode != null) {
            cellNode.delete();
            cellNode = null;
        }
        if (rowNode != null) {
            rowNode.delete();
            rowNode = null;
        }
        if (iconNode != null) {
            iconNode.delete();
            iconNode = null;
        }
        if (labelNode != null) {
            labelNode.delete();
            labelNode = null;
        }
        if (bonusNode != null) {
            bonusNode.delete();
            bonusNode = null;
        }
        if (rewardNode != null) {
            rewardNode.delete();
            rewardNode = null;
        }
        if (hintNode != null) {
            hintNode.delete();
            hintNode = null;
        }
        if (leftEffect != null) {
            leftEffect.delete();
            leftEffect = null;
        }
        if (rightEffect != null) {
            rightEffect.delete();
            rightEffect = null;
        }
        if (shadowNode != null) {
            shadowNode.delete();
            shadowNode = null;
        }
        if (glowNode != null) {
            glowNode.delete();
            glowNode = null;
        }
        if (borderNode != null) {
            borderNode.delete();
            borderNode = null;
        }
        if (frameNode != null) {
            frameNode.delete();
            frameNode = null;
        }
        if (markNode != null) {
            markNode.delete();
            markNode = null;
        }
        if (topNode != null) {
            topNode.delete();
            topNode = null;
        }
        if (bottomNode != null) {
            bottomNode.delete();
            bottomNode = null;
        }
        if (leftNode != null) {
            leftNode.delete();
            leftNode = null;
        }
        if (rightNode != null) {
            rightNode.delete();
            rightNode = null;
        }
        if (dialogNode != null) {
            dialogNode.delete();
            dialogNode = null;
        }
        if (closeNode != null) {
            closeNode.delete();
            closeNode = null;
        }
        // Placed last, so all of this class's deletes finish before the base class's cleanup
        // starts.
        super.recycle();
    }

    /**
     * Looks up a class by its fully qualified name. It turns the checked ClassNotFoundException
     * into the unchecked NoClassDefFoundError and keeps the original message, so callers need no
     * try block.
     */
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
        // The pool is bound to this exact class, which is what lets obtain cast its result to
        // BoardState.
        pool = new ObjectPool(BoardState.class);
    }

    /**
     * Rewrites the given array in place and returns that same array. Each char is XORed with one
     * of five fixed values chosen by index modulo 5; for example, index 7 gives 7 % 5 = 2 and is
     * XORed with 94. Because XOR undoes itself, running the method twice on an array restores its
     * original chars.
     */
    private static char[] decodeChars(char[] chars) {
        for (int i = 0; (i < chars.length); i++)
            chars[i] = ((char) (((int) chars[i]) ^
                    (((i % 5)) == (0) ? 34 :
                            (((i % 5)) == (1) ? 37 :
                                    (((i % 5)) == (2) ? 94 :
                                            (((i % 5)) == (3) ? 2 : 41))))));
        return chars;
    }
}
