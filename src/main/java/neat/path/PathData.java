package neat.path;

/** A path found on a map: the point it leads to. */
public class PathData extends neat.core.model.NativeObject {
    public int x;
    public int y;

    public static PathData create() {
        return new PathData();
    }
}
