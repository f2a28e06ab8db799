package neat.util;

import java.util.ArrayList;

/**
 * An ordered collection of handles or messages.
 */
public class ReportBatch extends neat.core.model.NativeObject {
    private final ArrayList<Object> items = new ArrayList<>();

    public static ReportBatch create() {
        return new ReportBatch();
    }

    public static ReportBatch obtain() {
        return new ReportBatch();
    }

    public void add(Object item) {
        items.add(item);
    }

    public boolean remove(Object item) {
        return items.remove(item);
    }

    public boolean contains(Object item) {
        return items.contains(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    public NativeIterator iterator() {
        return new NativeIterator(items.iterator());
    }

    /** Iterates over a snapshot, so the batch may change during the walk. */
    public NativeIterator elements() {
        return new NativeIterator(new ArrayList<>(items).iterator());
    }
}
