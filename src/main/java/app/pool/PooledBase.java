/*
 * Base for pooled scene objects; reuse resets count to 0 and state to 1 after the parent reset.
 */
package app.pool;

import base.scene.model.SceneObject;

public abstract class PooledBase extends SceneObject
{
    public int count;
    public int state;
    
    public void reuse() {
        super.reuse();
        this.count = 0;
        this.state = 1;
    }
    
    public void recycle() {
        super.recycle();
    }
}
