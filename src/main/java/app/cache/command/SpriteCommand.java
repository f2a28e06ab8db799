package app.cache.command;

import neat.util.NativeString;
import neat.util.command.Command;

/** A command that creates or updates a shape showing a sprite; negative sizes and transforms mean automatic. */
public class SpriteCommand extends Command {
    public NativeString spriteKey;
    public int spriteBackground = -1;
    public int spriteColor;
    public int clipX;
    public int clipY;
    public int clipWidth = -1;
    public int clipHeight = -1;
    public int flags;
    public int sourceX;
    public int sourceY;
    public int sourceWidth = -1;
    public int sourceHeight = -1;
    public float transformX = -1.0f;
    public float transformY = -1.0f;
    public int color;

    public SpriteCommand(NativeString key) {
        super(key);
    }
}
