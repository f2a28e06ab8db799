// Stand-in for the renderer (the drawing host), which can't be had here.
package neat.system.graphics.renderer;

import java.util.ArrayList;
import java.util.HashMap;

import neat.system.Session;
import neat.util.NativeString;

/**
 * Stand-in for the drawing host (the renderer): it draws nothing, but keeps in
 * memory what it is given (sprites, shapes, paints, stored values, the source)
 * and counts the frames presented.
 */
public class MemoryRenderer extends Session implements Renderer {
    private final int width;
    private final int height;
    private final Shape rootShape;
    public final ArrayList<Sprite> sprites = new ArrayList<>();
    public final ArrayList<Shape> shapes = new ArrayList<>();
    public final ArrayList<Paint> paints = new ArrayList<>();
    private final HashMap<String, String> values = new HashMap<>();
    public NativeString source;
    public int frames;

    public MemoryRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        rootShape = new Shape(width, height);
    }

    public Sprite loadSprite(NativeString key, int background, boolean retained) {
        Sprite sprite = createSprite(key, background);
        sprite.setRetained(retained);
        return sprite;
    }

    public Sprite createSprite(NativeString key, int background) {
        Sprite sprite = new Sprite(key, background);
        sprites.add(sprite);
        return sprite;
    }

    public void freeSprite(Sprite sprite) {
        sprites.remove(sprite);
    }

    public void releaseSprite(Sprite sprite) {
        sprites.remove(sprite);
    }

    public Shape getRootShape() {
        return rootShape;
    }

    public Shape createShape() {
        Shape shape = new Shape(0, 0);
        shapes.add(shape);
        return shape;
    }

    public void releaseShape(Shape shape) {
        shapes.remove(shape);
    }

    public Paint createPaint() {
        Paint paint = new Paint();
        paints.add(paint);
        return paint;
    }

    public void releasePaint(Paint paint) {
        paints.remove(paint);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSource(NativeString source) {
        this.source = source;
    }

    public void present() {
        frames++;
    }

    public NativeString readValue(NativeString key) {
        return NativeString.of(values.get(key.toString()));
    }

    public void writeValue(NativeString key, NativeString value) {
        values.put(key.toString(), value.toString());
    }
}
