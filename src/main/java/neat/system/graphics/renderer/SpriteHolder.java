package neat.system.graphics.renderer;

/**
 * Something that shows one sprite at a time, and counts itself as the sprite's user.
 */
public abstract class SpriteHolder {
    private Sprite sprite;

    public void setSprite(Sprite sprite) {
        clearSprite();
        this.sprite = sprite;
        sprite.use(1);
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void clearSprite() {
        if (sprite != null) {
            sprite.use(-1);
            sprite = null;
        }
    }
}
