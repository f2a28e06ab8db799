package neat.system;

import neat.system.timer.RenderEvent;
import neat.system.timer.TickEvent;

/**
 * A unit of work run by the clock inside a session: created, ticked and rendered,
 * suspended and disposed.
 */
public abstract class Task extends Session implements Poolable {
    private boolean suspended;

    /** Returns the system registered under the id. */
    public Session getSystem(int id) {
        return lookup(id);
    }

    /** Resets the task and opens it inside the parent session. */
    public final void create(Session parent) {
        reuse();
        this.parent = parent;
        onCreate();
    }

    public final void suspend() {
        onSuspend();
    }

    /** Closes the task and clears it. */
    public final void dispose() {
        onDispose();
        recycle();
    }

    public boolean isSuspended() {
        return suspended;
    }

    protected void onCreate() {
    }

    /** Stops the clock from ticking this task. */
    protected void onSuspend() {
        suspended = true;
    }

    protected void onDispose() {
    }

    /** Called by the clock instead of a tick while the task is suspended. */
    public void onIdle() {
    }

    public void receiveEvent(TickEvent event) {
    }

    public void receiveEvent(RenderEvent event) {
    }

    public void reuse() {
        suspended = false;
    }

    public void recycle() {
        parent = null;
    }
}
