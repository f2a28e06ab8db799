package app.scene.model;

import neat.lang.node.Node;
import neat.util.command.CommandSet;

/** The root of a scene source: the commands the handler applies when it starts. */
public class SourceVisitor extends Node {
    public final CommandSet commands = new CommandSet();

    public SourceVisitor() {
        super(null);
    }
}
