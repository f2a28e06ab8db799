package base.scene.model;

/** Base of the pooled scene records of the model. */
public abstract class SceneObject extends neat.core.model.ShadowObject {
}
