package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import app.scene.model.SceneSource;
import app.scene.model.SourceVisitor;
import neat.lang.node.Node;
import neat.system.Application;
import neat.system.Session;
import neat.system.display.DisplaySystem;
import neat.system.display.KeyPressedEvent;
import neat.system.display.KeyReleasedEvent;
import neat.system.display.MouseDraggedEvent;
import neat.system.display.MouseMovedEvent;
import neat.system.display.MousePressedEvent;
import neat.system.display.MouseReleasedEvent;
import neat.system.graphics.renderer.MemoryRenderer;
import neat.system.graphics.renderer.Renderer;
import neat.system.timer.RenderEvent;
import neat.system.timer.TickEvent;
import neat.system.timer.Timer;
import neat.util.NativeString;
import app.cache.command.SpriteCommand;

public class SceneTest {
    static class StatusApplication extends Application implements EngineHost {
        final List<Integer> statusLines = new ArrayList<>();

        public void showStatus(int line, NativeString text) {
            statusLines.add(line);
        }
    }

    private final StatusApplication application = new StatusApplication();
    private final MemoryRenderer renderer = new MemoryRenderer(320, 200);
    private final Timer clock = new Timer();
    private final DisplaySystem display = new DisplaySystem();
    private final GameScene scene = new GameScene();
    private SceneSource source;

    @Before
    public void start() {
        Session session = application.getSession();
        session.register(Renderer.SERVICE_KEY, renderer);
        session.register(Timer.ID, clock);
        session.register(DisplaySystem.ID, display);
        SourceVisitor root = new SourceVisitor();
        root.commands.add(new SpriteCommand(NativeString.of("board")));
        source = new SceneSource();
        source.tree = root;
        scene.setSource(source);
        NativeString frame = NativeString.of("-main");
        scene.setFrame(frame);
        assertNotSame(frame, scene.getFrame());
        display.addListener(scene);
        clock.add(scene);
        scene.create(session);
    }

    @Test
    public void creatingTheSceneBuildsItsHandlerFromTheSource() {
        SceneHandler handler = scene.created;
        assertEquals("-main", handler.getSessionKey().toString());
        assertEquals(1, renderer.shapes.size());
        assertFalse(handler.hasSession());
        assertSame(display, scene.getDisplay());

        GameScene broken = new GameScene();
        SceneSource plain = new SceneSource();
        plain.tree = new Node(null);
        broken.setSource(plain);
        try {
            broken.create(application.getSession());
            fail("a source without a visitor root was taken");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void fastModeGoesToTheClockTheDisplayAndTheHandler() {
        scene.setFastMode(true, 5);
        assertTrue(scene.isFastMode());
        assertEquals(1, clock.getInterval());
        assertEquals(0, display.getRefreshDelay());
        assertTrue(scene.created.isSessionActive());
        assertEquals(5, scene.created.getSessionStamp());
        scene.setFastMode(false, 0);
        assertEquals(10, clock.getInterval());
        assertEquals(100, display.getRefreshDelay());
        assertFalse(scene.created.isSessionActive());
    }

    @Test
    public void inputsReachTheHandlerAndLayersStayUnverifiedInThisBuild() {
        scene.setInputs(NativeString.of("name"), NativeString.of("title"));
        assertEquals("name", scene.created.getSessionNameKey().toString());
        assertEquals("title", scene.created.getSessionTitleKey().toString());
        NativeString layer = NativeString.of("layer");
        scene.setLayers(layer, layer, layer, layer, layer, layer, layer);
        assertFalse(scene.verifyLayers());
        assertNull(scene.getLayer1());
    }

    @Test
    public void ticksAndRendersReachTheHandler() {
        scene.receiveEvent(new TickEvent(Timer.ID));
        scene.receiveEvent(new RenderEvent());
        assertEquals(1, scene.created.ticks);
        assertEquals(1, scene.created.renders);
        assertEquals(1, renderer.frames);
    }

    @Test
    public void everyMouseAndKeyEventReachesTheHandler() {
        display.post(new MouseMovedEvent(1, 2));
        display.post(new MousePressedEvent(3, 4, 1));
        display.post(new MouseDraggedEvent(5, 6));
        display.post(new MouseReleasedEvent(7, 8, 1));
        display.post(new KeyPressedEvent('A'));
        display.dispatchEvents();
        SceneHandler handler = scene.created;
        assertEquals(5, handler.events);
        assertEquals(7, handler.pointerX);
        assertEquals(8, handler.pointerY);
        assertEquals('A', handler.key);
        display.post(new KeyReleasedEvent('A'));
        display.dispatchEvents();
        assertEquals(0, handler.key);
        assertTrue(application.isRunning());
    }

    @Test
    public void theClockRunsTheSceneUntilTheEscapeKey() {
        display.post(new KeyPressedEvent(SceneHandler.KEY_ESCAPE));
        clock.run(application, 100);
        assertFalse(application.isRunning());
        assertEquals(1, scene.created.ticks);
    }

    @Test
    public void statsGoToTheHostEveryTenTicksAndProfilingFollowsTheFrames() {
        scene.resetStats();
        for (int tick = 0; tick < 20; tick++) {
            scene.receiveEvent(new TickEvent(Timer.ID));
        }
        assertEquals(List.of(1, 0, 1), application.statusLines);
        assertEquals(0, Scene.updateCount);

        Profiler profiler = new Profiler();
        scene.setProfiler(profiler);
        assertSame(profiler, scene.getProfiler());
        scene.receiveEvent(new RenderEvent());
        scene.stopProfiling();
        assertEquals(0, profiler.getFrames());
        SceneHandler.drawEnabled = true;
        try {
            scene.receiveEvent(new TickEvent(Timer.ID));
            assertEquals(Timer.ID, profiler.getSection());
            scene.receiveEvent(new RenderEvent());
            scene.stopProfiling();
            assertEquals(1, profiler.getFrames());
        } finally {
            SceneHandler.drawEnabled = false;
        }
    }

    @Test
    public void aTickNeedsAnEngineHost() {
        GameScene scene = new GameScene();
        SceneSource plain = new SceneSource();
        plain.tree = new SourceVisitor();
        scene.setSource(plain);
        Application bare = new Application();
        bare.getSession().register(Renderer.SERVICE_KEY, renderer);
        scene.create(bare.getSession());
        try {
            scene.receiveEvent(new TickEvent(Timer.ID));
            fail("a tick without an engine host");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void aSuspendedSceneIdlesAndADisposedOneGivesItsHandlerBack() {
        scene.suspend();
        clock.run(application, 3);
        SceneHandler handler = scene.created;
        assertEquals(0, handler.ticks);

        scene.dispose();
        assertTrue(source.isDeleted());
        assertNull(scene.getFrame());
        assertTrue(renderer.shapes.isEmpty());
        assertSame(handler, SceneHandler.obtain());
        handler.attachSession(application.getSession());
        handler.delete();
    }
}
