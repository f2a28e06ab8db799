package neat.system.timer;

/** The clock's call to draw a frame. */
public class RenderEvent {
}
