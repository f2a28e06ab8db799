package app.cache.command;

import neat.util.NativeString;
import neat.util.ReportBatch;
import neat.util.command.Command;

/** A command that creates or updates a paint; negative sizes, frames and times mean unset. */
public class PaintCommand extends Command {
    public NativeString spriteKey;
    public int spriteBackground = -1;
    public int spriteColor;
    public int rectX;
    public int rectY;
    public int rectWidth = -1;
    public int rectHeight = -1;
    public int group;
    /** Values of -1000 and below leave the offset unset. */
    public int offsetX = -1000;
    public int offsetY = -1000;
    public int frame = -1;
    public int frameTime;
    public float tweenTime = -1.0f;
    public int tweenMode;
    /** Keys of the shapes to paint, or null. */
    public ReportBatch shapeKeys;
    /** Keys of the shapes not to paint when no shape keys are given, or null. */
    public ReportBatch excludedKeys;
    public int color;

    public PaintCommand(NativeString key) {
        super(key);
    }
}
