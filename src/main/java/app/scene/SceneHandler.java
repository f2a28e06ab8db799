/*
 * A pooled scene host. obtain takes an instance from a shared ObjectPool, which calls reuse to
 * zero its counters, and delete gives the instance back instead of freeing it. initialize applies
 * the commands of the root passed to setRoot. After that, tick, render and handleEvent count their
 * calls and track the last key and pointer position, and an escape press ends the application.
 */
package app.scene;

import app.cache.AbstractSceneHost;
import app.cache.command.PaintCommand;
import app.cache.command.SpriteCommand;
import app.resource.ResourceListener;
import app.resource.ResourceManager;
import app.resource.TrackedHost;
import app.resource.command.NodeCommand;
import app.scene.model.SourceVisitor;
import neat.system.ApplicationSystem;
import neat.system.ObjectPool;
import neat.system.display.DisplayEvent;
import neat.system.display.KeyPressedEvent;
import neat.system.display.KeyReleasedEvent;
import neat.util.NativeIterator;
import neat.util.command.Command;
import neat.util.command.CommandRef;

/**
 * The scene host of a scene: builds the scene from its source's commands,
 * counts the ticks, renders and events the scene hands it, follows the mouse
 * and keys, and ends the application on the escape key.
 */
public class SceneHandler extends AbstractSceneHost implements TrackedHost, ResourceListener {
    public static final int KEY_ESCAPE = 27;

    /**
     * One pool serves every handler and builds new instances through the no-argument constructor,
     * so that constructor must stay accessible.
     */
    private static final ObjectPool pool = new ObjectPool(SceneHandler.class);

    private SourceVisitor root;
    public int ticks;
    public int renders;
    public int events;
    public int changes;
    public int pointerX;
    public int pointerY;
    public int key;

    public static SceneHandler obtain() {
        return (SceneHandler) pool.obtain();
    }

    public void setRoot(SourceVisitor root) {
        this.root = root;
    }

    /** Applies the root's commands: sprite commands make shapes, paint commands paints, node commands children. */
    public void initialize() {
        // The handler is its own listener, so each resourcesChanged it receives adds one to
        // changes.
        addListener(this);
        // setRoot must come first, since reuse leaves root null and this line would then throw.
        NativeIterator iterator = root.commands.iterator();
        while (iterator.hasNext()) {
            Command command = ((CommandRef) iterator.next()).getCommand();
            // Each element is a CommandRef, and commands of any other kind are skipped.
            if (command instanceof SpriteCommand) {
                createShape(command);
            } else if (command instanceof PaintCommand) {
                createPaint(command);
            } else if (command instanceof NodeCommand) {
                applyNodeCommand((NodeCommand) command);
            }
        }
        iterator.delete();
    }

    public void tick(int timerId) {
        ticks++;
        // Scene.updateCount is static and sums ticks over all scenes, while ticks counts only this
        // handler's; timerId is not used.
        Scene.updateCount++;
        updateTimer();
    }

    public void render() {
        renders++;
        Scene.renderCount++;
    }

    public void handleEvent(DisplayEvent event) {
        events++;
        // Only key presses and releases touch key; any other event, mouse ones included, copies
        // its x and y as the pointer position.
        if (event instanceof KeyPressedEvent) {
            key = event.code;
            if (key == KEY_ESCAPE) {
                ((ApplicationSystem) lookupService(ApplicationSystem.ID)).getApplication().exit();
            }
        } else if (event instanceof KeyReleasedEvent) {
            // Any release clears key, even when it is not the key pressed last.
            key = 0;
        } else {
            pointerX = event.x;
            pointerY = event.y;
        }
    }

    public void resourcesChanged(ResourceManager manager) {
        changes++;
    }

    public void reuse() {
        // super.reuse runs first. root and the counters are reset, but pointerX and pointerY keep
        // the last position.
        super.reuse();
        root = null;
        ticks = 0;
        renders = 0;
        events = 0;
        changes = 0;
        key = 0;
    }

    public void delete() {
        // The pool's release calls recycle and keeps the instance, so it must not be used until it
        // is obtained again.
        pool.release(this);
    }
}
