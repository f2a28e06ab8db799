/*
 * Holds the drawing state of one paint: a sprite counted through SpriteHolder, plus an optional
 * rect, an offset, a frame, a tween and a fade over a list of shapes. Setters only store values,
 * and a few getters read them back.
 */
package neat.system.graphics.renderer;

import java.util.ArrayList;

/**
 * A sprite painted over a group of shapes, with its rect, offset, frame, tween and fade.
 */
public class Paint extends SpriteHolder {
    /** 0 while the rect follows the sprite, 1 once it was set. */
    private int rectMode;
    private int[] rect;
    private int group;
    private int[] offset;
    /**
     * -1 until setFrame is called.
     */
    private int frame = -1;
    private int frameTime;
    /**
     * -1 while no tween is set; clearTween puts it back to -1 and the mode back to 0.
     */
    private float tweenTime = -1.0f;
    private int tweenMode;
    private int fade;
    private int color;
    private final ArrayList<Shape> shapes = new ArrayList<>();

    public void setRect(int x, int y, int width, int height) {
        rect = new int[] {x, y, width, height};
        rectMode = 1;
    }

    /** Lets the rect follow the sprite again. */
    public void resetRect() {
        rect = null;
        rectMode = 0;
    }

    public int getRectMode() {
        return rectMode;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setOffset(int x, int y) {
        offset = new int[] {x, y};
    }

    public void setFrame(int frame, int frameTime) {
        this.frame = frame;
        this.frameTime = frameTime;
    }

    public int getFrame() {
        return frame;
    }

    public void setTween(float time, int mode) {
        tweenTime = time;
        tweenMode = mode;
    }

    public void clearTween() {
        tweenTime = -1.0f;
        tweenMode = 0;
    }

    public float getTweenTime() {
        return tweenTime;
    }

    public void addShape(Shape shape) {
        shapes.add(shape);
    }

    /**
     * Returns the paint's own list, so adding to it changes the paint's shapes.
     */
    public ArrayList<Shape> getShapes() {
        return shapes;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFade(int fade) {
        this.fade = fade;
    }

    public boolean isFading() {
        // Only a positive fade counts, so 0 or setFade(-3) gives false.
        return fade > 0;
    }
}
