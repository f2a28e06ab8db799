package app.cache;

import neat.path.PathData;

/**
 * A walk map: one byte of flags a cell, rowBytes cells a row. A cell is
 * blocked where its flags share a bit with the request, or where the target
 * node blocks it; every cell outside the map is blocked.
 */
public class PathNode {
    private final byte[] cells;

    public PathNode(byte[] cells) {
        this.cells = cells;
    }

    public boolean isBlocked(int x, int y, PathNode to, int req, int rowBytes) {
        int index = y * rowBytes + x;
        if (x < 0 || y < 0 || x >= rowBytes || index >= cells.length) {
            return true;
        }
        if ((cells[index] & req) != 0) {
            return true;
        }
        return to != null && to != this && to.isBlocked(x, y, null, req, rowBytes);
    }

    /** The path to the point. */
    public PathData buildPath(int x, int y, PathNode to, int req, int rowBytes) {
        PathData path = PathData.create();
        path.x = x;
        path.y = y;
        return path;
    }
}
