/*
 * Holds the state of one drawable area: a sprite counted through SpriteHolder, visibility, flags,
 * a clip that also sets the size, a source rect, a transform and a colour. Width and height come
 * from the constructor until setClip replaces them.
 */
package neat.system.graphics.renderer;

/**
 * A drawable area of the renderer: a sprite shown clipped, cut and moved.
 */
public class Shape extends SpriteHolder {
    private boolean visible;
    private int flags;
    private int clipX;
    private int clipY;
    private int width;
    private int height;
    private int[] sourceRect;
    /**
     * -1 on both axes means no transform is set; resetTransform restores it.
     */
    private float transformX = -1.0f;
    private float transformY = -1.0f;
    private int color;

    public Shape(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /** Clips the shape to the rectangle, which gives its size. */
    public void setClip(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        // The clip's size replaces the size given to the constructor, so getWidth and getHeight
        // then report the clip; Shape(100, 50) followed by setClip(10, 10, 20, 30) reports 20 by
        // 30.
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSourceRect(int x, int y, int width, int height) {
        sourceRect = new int[] {x, y, width, height};
    }

    public void setTransform(float x, float y) {
        transformX = x;
        transformY = y;
    }

    /** Goes back to the automatic transform. */
    public void resetTransform() {
        // Both axes go back to -1, the same value as a new shape.
        transformX = -1.0f;
        transformY = -1.0f;
    }

    public float getTransformX() {
        return transformX;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
