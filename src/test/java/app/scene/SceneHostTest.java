package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.cache.AbstractSceneHost;
import app.cache.PathNode;
import app.cache.command.PaintCommand;
import app.cache.command.ShapeCommand;
import app.cache.command.SpriteCommand;
import app.resource.HostNode;
import app.resource.command.NodeCommand;
import neat.report.server.ReportServer;
import neat.system.Session;
import neat.system.graphics.renderer.MemoryRenderer;
import neat.system.graphics.renderer.Paint;
import neat.system.graphics.renderer.Renderer;
import neat.system.graphics.renderer.Shape;
import neat.system.graphics.renderer.Sprite;
import neat.util.NativeString;
import neat.util.ReportBatch;
import neat.util.command.CommandRef;
import neat.util.command.CommandSet;

public class SceneHostTest {
    private final MemoryRenderer renderer = new MemoryRenderer(320, 200);
    private final Session session = new Session();
    private SceneHandler host;

    private static NativeString key(String text) {
        return NativeString.of(text);
    }

    private static SpriteCommand spriteCommand(String key, String sprite) {
        SpriteCommand command = new SpriteCommand(key(key));
        command.spriteKey = sprite == null ? null : key(sprite);
        return command;
    }

    @Before
    public void attach() {
        session.register(Renderer.SERVICE_KEY, renderer);
        host = SceneHandler.obtain();
        host.attachSession(session);
    }

    @After
    public void release() {
        if (!host.hasSession()) {
            host.attachSession(session);
        }
        host.delete();
    }

    @Test
    public void attachesToOneSessionAndLooksUpItsServices() {
        assertTrue(host.hasSession());
        assertSame(renderer, host.getRenderer());
        try {
            host.attachSession(new Session());
            fail("a second session was attached");
        } catch (RuntimeException expected) {
        }
        try {
            host.detachSession(new Session());
            fail("another session was detached");
        } catch (RuntimeException expected) {
        }
        host.detachSession(session);
        assertFalse(host.hasSession());
        try {
            host.getRenderer();
            fail("a renderer without a session");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void requestSpritesAreCachedUntilReleasedAndNodeSpritesUntilUnloaded() {
        host.setSessionKey(key("-main"));
        Sprite sprite = host.getSprite(key("ball"), 0);
        assertEquals("ball-main", sprite.getKey().toString());
        assertSame(sprite, host.getSprite(key("ball"), 0));
        host.releaseSprite(sprite);
        assertFalse(renderer.sprites.contains(sprite));
        assertNotSame(sprite, host.getSprite(key("ball"), 0));

        Sprite node = host.loadSprite(key("wall"), 0);
        assertSame(node, host.loadSprite(key("wall"), 0));
        host.unloadSprite(key("wall"));
        assertFalse(renderer.sprites.contains(node));
        try {
            host.unloadSprite(key("wall"));
            fail("an unloaded sprite was unloaded again");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void shapesAreCreatedReplacedAndRemovedUnderTheirCommandKeys() {
        SpriteCommand create = spriteCommand("board", "board.png");
        create.clipWidth = 320;
        create.clipHeight = 200;
        create.flags = 3;
        create.transformX = 2.0f;
        create.color = 7;
        Shape shape = host.createShape(create);
        assertSame(shape, host.getShape(key("board")));
        assertEquals("board.png", shape.getSprite().getKey().toString());
        assertEquals(3, shape.getFlags());
        assertEquals(2.0f, shape.getTransformX(), 0.0f);
        assertEquals(7, shape.getColor());
        assertSame(shape, host.findMatchingShape());

        Sprite first = shape.getSprite();
        SpriteCommand replace = spriteCommand("board", "board.png");
        replace.color = 9;
        assertSame(shape, host.replaceShape(replace));
        assertEquals(9, shape.getColor());
        assertEquals(-1.0f, shape.getTransformX(), 0.0f);
        assertNotSame(first, shape.getSprite());
        assertFalse(renderer.sprites.contains(first));

        host.removeShape(shape);
        assertNull(host.getShape(key("board")));
        assertFalse(renderer.shapes.contains(shape));
        assertFalse(renderer.sprites.contains(shape.getSprite()));
        assertSame(renderer.getRootShape(), host.findMatchingShape());
    }

    @Test
    public void aNodeSpriteIsFreedAndUncachedOnlyWhenNoShapeShowsIt() {
        host.removeShape(host.createShape(spriteCommand("enemy1", "enemy.png")));
        Shape enemy = host.createShape(spriteCommand("enemy2", "enemy.png"));
        Shape boss = host.createShape(spriteCommand("boss", "boss.png"));
        host.applyShapeData(boss, new CommandRef(spriteCommand("boss", "boss.png")));
        Shape bat = host.createShape(spriteCommand("bat1", "bat.png"));
        host.removeShape(host.createShape(spriteCommand("bat2", "bat.png")));
        Shape plain = host.createShape(spriteCommand("plain", null));
        Shape hero = host.createShape(spriteCommand("hero", "hero.png"));
        Sprite heroSprite = hero.getSprite();
        Shape bat2 = host.createShape(spriteCommand("bat2", "bat.png"));
        Shape knight = host.createShape(spriteCommand("knight", "k.png"));
        Shape squire = host.createShape(spriteCommand("squire", "s.png"));
        host.replaceShape(spriteCommand("plain", "p.png"));
        host.replaceShape(spriteCommand("hero", "hero2.png"));
        host.replaceShape(spriteCommand("bat2", "bat.png"));
        host.replaceShape(spriteCommand("knight", "s.png"));
        assertEquals("hero2.png", hero.getSprite().getKey().toString());
        assertFalse(renderer.sprites.contains(heroSprite));
        assertSame(squire.getSprite(), knight.getSprite());
        for (Shape shape : Arrays.asList(enemy, boss, bat, plain, hero, bat2, knight, squire)) {
            assertTrue(renderer.sprites.contains(shape.getSprite()));
            host.removeShape(shape);
        }
        assertTrue(renderer.sprites.isEmpty());
    }

    @Test
    public void theRootShapeTakesAShapeCommandAndOnlyOnce() {
        ShapeCommand command = new ShapeCommand(key("root"));
        command.spriteKey = key("sky.png");
        command.flags = 5;
        assertTrue(host.applyRootShapeCommand(command));
        Shape root = renderer.getRootShape();
        assertSame(root, host.getShape(key("root")));
        assertTrue(root.isVisible());
        assertEquals(5, root.getFlags());
        assertFalse(host.applyRootShapeCommand(spriteCommand("other", null)));
        assertNull(root.getSprite());
        assertNull(host.getShape(key("root")));
    }

    @Test
    public void paintsTakeTheirShapesAndAreUpdatedRefreshedAndReleased() {
        host.createShape(spriteCommand("a", null));
        host.createShape(spriteCommand("b", null));
        PaintCommand command = new PaintCommand(key("glow"));
        command.spriteKey = key("glow.png");
        command.excludedKeys = ReportBatch.create();
        command.excludedKeys.add(key("a"));
        command.frame = 2;
        command.tweenTime = 0.5f;
        Paint paint = host.createPaint(command);
        assertEquals(Arrays.asList(host.getShape(key("b"))), paint.getShapes());
        assertEquals(2, paint.getFrame());
        assertEquals(0.5f, paint.getTweenTime(), 0.0f);
        assertTrue(paint.getSprite().isActive());

        PaintCommand update = new PaintCommand(key("glow"));
        update.rectWidth = 10;
        update.shapeKeys = ReportBatch.create();
        update.shapeKeys.add(key("a"));
        host.updatePaint(paint, update);
        assertNull(paint.getSprite());
        assertEquals(1, paint.getRectMode());
        assertEquals(-1.0f, paint.getTweenTime(), 0.0f);
        assertSame(host.getShape(key("a")), paint.getShapes().get(1));

        PaintCommand refresh = new PaintCommand(key("glow"));
        refresh.spriteKey = key("spark.png");
        refresh.frame = 4;
        host.refreshPaint(paint, refresh);
        assertEquals(4, paint.getFrame());
        assertEquals("spark.png", paint.getSprite().getKey().toString());

        host.releasePaint(paint);
        assertFalse(renderer.paints.contains(paint));
        try {
            host.releasePaint(paint);
            fail("a paint was released twice");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void clearingReturnsEveryRenderableToTheRenderer() {
        host.createShape(spriteCommand("a", "a.png"));
        host.createPaint();
        host.getSprite(key("ball"), 0);
        host.clearRenderables();
        assertTrue(renderer.shapes.isEmpty());
        assertTrue(renderer.paints.isEmpty());
        assertTrue(renderer.sprites.isEmpty());
        assertFalse(host.getShapeKeys().hasNext());
    }

    @Test
    public void theResourceManagerKeepsChildrenByKey() {
        CommandSet commands = new CommandSet();
        commands.add(new NodeCommand(key("players")));
        commands.add(spriteCommand("ignored", null));
        host.addListener(host);
        host.addChildKey(key("players"));
        host.addChildKey(key("enemies"));
        host.loadCommands(commands);

        HostNode players = host.findChild(key("players"));
        assertSame(host, players.getOwner());
        assertTrue(host.hasChildKey(key("players")));
        assertFalse(host.hasChildKey(key("ignored")));
        assertTrue(host.hasPendingChildren());
        assertSame(players, host.findChildren(key("players")).next());
        assertEquals(1, host.changes);

        host.refreshChildren();
        assertEquals(2, host.changes);
        host.removeChild(players);
        assertTrue(players.isDeleted());
        assertFalse(host.getChildren().hasNext());

        host.applyNodeCommand(new NodeCommand(key("enemies")));
        host.removeListener(host);
        host.releaseChildren();
        assertFalse(host.getChildren().hasNext());
        assertTrue(host.hasPendingChildren());
        host.clearChildren();
        assertFalse(host.hasPendingChildren());
        assertEquals(4, host.changes);
    }

    @Test
    public void aPathStopsAtTheLastFreePointBeforeABlockedNode() {
        byte[] cells = new byte[16 * 4];
        cells[1 * 16 + 12] = 1;
        PathNode map = new PathNode(cells);
        assertTrue(host.findPath(map, 0, 1, 8, 1, null, 1, 16, false));
        assertEquals(8, host.getCursorX());

        assertFalse(host.findPath(map, 0, 1, 12, 1, null, 1, 16, false));
        assertEquals(11, host.getCursorX());
        assertEquals(11, host.getPathResult().x);

        byte[] other = new byte[16 * 4];
        other[1 * 16 + 8] = 1;
        assertFalse(host.findPath(map, 0, 1, 8, 1, new PathNode(other), 1, 16, false));
        assertEquals(7, host.getCursorX());

        assertTrue(host.findPath(map, 12, 1, 0, 1, null, 1, 16, true));
        try {
            host.findPath(map, 12, 1, 0, 1, null, 1, 16, false);
            fail("a path started on a blocked node");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void commandsAreRequestedQueuedPolledAndLocked() throws Exception {
        ReportServer server = ReportServer.start();
        try {
            NativeString site = key(server.getUrl().toString());
            assertEquals("OK\n", host.requestCommand(site, 0, key("id=1"), false, 10).toString());
            assertFalse(host.queueCommand(site, 0, null, false));
            assertTrue(host.queueCommand(site, 0, null, true));
            while (!host.isCommandReady()) {
                Thread.sleep(10);
            }
            assertTrue(host.hasQueuedWork());
            assertEquals("OK\n", host.pollCommand().toString());
            assertEquals(2, host.getQueueCount());
            assertTrue(server.received().get(0).startsWith("/\n"));

            host.lockQueue();
            assertFalse(host.queueCommand(site, 0, null, true));
            assertNull(host.requestCommand(site, 0, null, true, 1));
            host.unlockQueue();
            assertTrue(host.queueCommand(site, 0, null, true));
            while (!host.isCommandReady()) {
                Thread.sleep(10);
            }
            try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                long start = System.currentTimeMillis();
                assertNull(host.requestCommand(key("http://localhost:" + silent.getLocalPort() + "/"), 3000, null, true, 1));
                assertTrue(System.currentTimeMillis() - start >= 1000);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void theCountdownRunsFromItsLimitAndRejectsAStoredValueThatWasChanged() {
        assertTrue(host.hasTimeLeft());
        assertEquals(-1, host.getTimerMinutesLeft());
        AbstractSceneHost.useTimer = true;
        AbstractSceneHost.timerMinutes = 2;
        try {
            assertEquals(2, host.getTimerLimit());
            assertEquals(2, host.getTimerMinutesLeft());
            assertTrue(host.hasTimeLeft());

            SceneHandler second = SceneHandler.obtain();
            second.attachSession(session);
            assertEquals(2, second.getTimerMinutesLeft());
            second.delete();

            NativeString stored = renderer.readValue(key(""));
            renderer.writeValue(key(""), key(Long.toString(Long.parseLong(stored.toString()) + 1)));
            SceneHandler third = SceneHandler.obtain();
            third.attachSession(session);
            assertFalse(third.hasTimeLeft());
            assertEquals(0, third.getTimerMinutesLeft());
            third.delete();
        } finally {
            AbstractSceneHost.useTimer = false;
            AbstractSceneHost.timerMinutes = -1;
        }
    }

    @Test
    public void messagesReachTheLogFileOnlyWhileLoggingIsOn() throws Exception {
        File log = File.createTempFile("scene", ".log");
        log.deleteOnExit();
        AbstractSceneHost.logFile = key(log.getPath());
        try {
            host.logMessage("hidden");
            AbstractSceneHost.debugLogging = true;
            host.logMessages("first", null, "third");
            host.logException(new IllegalStateException("broken"));
            for (int wait = 0; wait < 100 && !Files.readString(log.toPath()).contains("IllegalStateException"); wait++) {
                Thread.sleep(20);
            }
            String text = Files.readString(log.toPath());
            assertFalse(text.contains("hidden"));
            assertTrue(text.contains("80 first"));
            assertTrue(text.contains("80 third"));
            assertTrue(text.contains("IllegalStateException: broken"));
        } finally {
            AbstractSceneHost.debugLogging = false;
            AbstractSceneHost.logFile = null;
        }
    }

    @Test
    public void theExpiryCheckStaysAsTheBuildDecides() {
        assertTrue(host.isExpired());
    }

    @Test
    public void aReleasedHostComesBackEmpty() {
        host.setSessionKey(key("-main"));
        host.setSessionState(true, 5);
        host.createShape(spriteCommand("a", "a.png"));
        host.applyNodeCommand(new NodeCommand(key("players")));
        host.delete();
        assertTrue(renderer.shapes.isEmpty());
        assertTrue(renderer.sprites.isEmpty());

        SceneHandler again = SceneHandler.obtain();
        assertSame(host, again);
        assertFalse(again.hasSession());
        assertNull(again.getSessionKey());
        assertFalse(again.isSessionActive());
        again.attachSession(session);
        assertNull(again.getShape(key("a")));
        assertFalse(again.getChildren().hasNext());
    }
}
