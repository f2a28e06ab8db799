package app.scene.model;

import neat.lang.node.Node;

/** What a scene is made from: a tree whose root visits the scene's handler. */
public class SceneSource extends neat.core.model.NativeObject {
    public Node tree;
}
