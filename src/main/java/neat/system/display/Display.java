package neat.system.display;

/** A display: the screen and the input device of the program. */
public interface Display {
}
