package app.pool;

import neat.core.model.NativeObject;

/** A handle on the footer of a table. */
public class TableFooter extends NativeObject {
}
