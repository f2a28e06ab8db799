package neat.system.graphics;

/** Graphics with accelerated memory. */
public class HardwareGraphics extends GraphicsContext {
}
