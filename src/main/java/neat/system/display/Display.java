package neat.system.display;

/** The display device that the display system reads its input from. */
public interface Display {
}
