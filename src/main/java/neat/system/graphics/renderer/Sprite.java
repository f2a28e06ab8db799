package neat.system.graphics.renderer;

import neat.util.NativeString;

/**
 * An image the renderer loaded under a key; counts the shapes and paints that show it.
 */
public class Sprite {
    private final NativeString key;
    private final int background;
    private int color;
    private boolean retained;
    private boolean active;
    private int users;

    public Sprite(NativeString key, int background) {
        this.key = key.copy();
        this.background = background;
    }

    public NativeString getKey() {
        return key;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    public boolean isRetained() {
        return retained;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Clears the colour and the active flag. */
    public void reset() {
        color = 0;
        active = false;
    }

    /** Whether no shape or paint shows this sprite. */
    public boolean isUnused() {
        return users == 0;
    }

    void use(int change) {
        users += change;
    }
}
