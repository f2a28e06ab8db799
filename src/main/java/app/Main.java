/*
 * Sets up a headless run and prints what happened. It registers a memory renderer, a font manager,
 * a timer and a display preloaded with mouse and key events in the application's session. It
 * builds a scene source from a board sprite, a glow paint and a players node, then runs the scene
 * on the timer. Afterwards it reads the handler's and renderer's counters into one line, sends
 * that line to the report server and prints it with the number of reports the server received.
 * Last, it stops the server and disposes of the scene and the handler.
 */
package app;

import app.cache.command.PaintCommand;
import app.cache.command.SpriteCommand;
import app.resource.command.NodeCommand;
import app.scene.EngineHost;
import app.scene.GameScene;
import app.scene.SceneHandler;
import app.scene.model.SceneSource;
import app.scene.model.SourceVisitor;
import neat.report.StatsReporter;
import neat.report.server.ReportServer;
import neat.system.Application;
import neat.system.Session;
import neat.system.display.DisplaySystem;
import neat.system.display.HeadlessDisplay;
import neat.system.display.KeyPressedEvent;
import neat.system.display.KeyReleasedEvent;
import neat.system.display.MouseDraggedEvent;
import neat.system.display.MouseMovedEvent;
import neat.system.display.MousePressedEvent;
import neat.system.display.MouseReleasedEvent;
import neat.system.font.FontManager;
import neat.system.graphics.renderer.MemoryRenderer;
import neat.system.graphics.renderer.Renderer;
import neat.system.timer.Timer;
import neat.util.NativeString;

/**
 * The program's start: runs the scene on the clock, in fast mode, until the
 * display's escape key, reports to the report server and prints what happened.
 */
public class Main extends Application implements EngineHost {
    /**
     * Counts calls to showStatus only; the line and text are dropped, so the printout tells how
     * often a status line was asked for, not what it said.
     */
    private int statusLines;

    public void showStatus(int line, NativeString text) {
        statusLines++;
    }

    public static void main(String[] args) throws Exception {
        ReportServer server = ReportServer.start();
        Main application = new Main();
        Session session = application.getSession();
        MemoryRenderer renderer = new MemoryRenderer(640, 480);
        session.register(Renderer.SERVICE_KEY, renderer);
        session.register(FontManager.SERVICE_KEY, new FontManager());
        Timer clock = new Timer();
        session.register(Timer.ID, clock);
        // Seven events are queued and the escape press is the last. When the scene's handler
        // receives it, it calls exit on the application, which ends the clock's run.
        HeadlessDisplay display = new HeadlessDisplay(5, new MouseMovedEvent(10, 20),
                new MousePressedEvent(10, 20, 1), new MouseDraggedEvent(30, 40), new MouseReleasedEvent(30, 40, 1),
                new KeyPressedEvent('A'), new KeyReleasedEvent('A'), new KeyPressedEvent(SceneHandler.KEY_ESCAPE));
        session.register(DisplaySystem.ID, display);

        // The reporter gets the in-process server's address before it starts, so its reports land
        // there and can be counted at the end.
        StatsReporter reporter = StatsReporter.getInstance();
        reporter.setServerUrl(server.getUrl());
        reporter.start(Main.class.getName());

        // SceneHandler.initialize applies these commands in order: the sprite command makes a
        // shape, the paint command a paint and the node command a child node.
        SourceVisitor root = new SourceVisitor();
        SpriteCommand board = new SpriteCommand(NativeString.of("board"));
        board.spriteKey = NativeString.of("board.png");
        root.commands.add(board);
        PaintCommand glow = new PaintCommand(NativeString.of("glow"));
        glow.spriteKey = NativeString.of("glow.png");
        root.commands.add(glow);
        root.commands.add(new NodeCommand(NativeString.of("players")));
        SceneSource source = new SceneSource();
        source.tree = root;

        GameScene scene = new GameScene();
        scene.setSource(source);
        scene.setFrame(NativeString.of("main"));
        display.addListener(scene);
        clock.add(scene);
        scene.create(session);
        scene.setFastMode(true, 0);
        clock.run(application, 1000);

        // Holds the handler that GameScene last took from the pool. Its counters must be read
        // before dispose and shutdown, because reuse zeroes them when the pool hands the instance
        // out again.
        SceneHandler handler = scene.created;
        String account = "ticks " + handler.ticks + ", renders " + handler.renders + ", events handled "
                + handler.events + ", frames presented " + renderer.frames + ", shapes " + renderer.shapes.size()
                + ", paints " + renderer.paints.size() + ", status lines " + application.statusLines;
        reporter.reportMessage(account);
        reporter.requestStop();
        server.await(3, 10000);
        System.out.println(account + ", reports received " + server.received().size());
        server.stop();
        scene.dispose();
        handler.shutdown();
    }
}
