package neat.system.graphics.renderer;

import neat.util.NativeString;

/**
 * The drawing host: loads sprites, keeps shapes and paints, presents frames and
 * stores values for the program.
 */
public interface Renderer {
    int ID = 3;

    Object SERVICE_KEY = ID;

    Sprite loadSprite(NativeString key, int background, boolean retained);

    Sprite createSprite(NativeString key, int background);

    void freeSprite(Sprite sprite);

    void releaseSprite(Sprite sprite);

    Shape getRootShape();

    Shape createShape();

    void releaseShape(Shape shape);

    Paint createPaint();

    void releasePaint(Paint paint);

    int getWidth();

    int getHeight();

    void setSource(NativeString source);

    void present();

    NativeString readValue(NativeString key);

    void writeValue(NativeString key, NativeString value);
}
