/*
 * Runs a subclass-supplied SceneHandler inside a task: onCreate builds it from the stored frame,
 * inputs and the source tree's root, and onDispose deletes it and releases the source. Timer
 * ticks, render requests and mouse and key events are each passed to the handler between
 * attachSession and detachSession calls. The scene owns copies of its native strings (frame, two
 * inputs, seven layers) and deletes them on replacement and in recycle. Layer reads go through
 * verifyLayers, which digests layers one to six together with fixed text and compares the result
 * with layer seven. After each tick, status lines with timing and memory figures are sent to the
 * host.
 */
package app.scene;

import app.config.Settings;
import app.scene.model.SceneSource;
import app.scene.model.SourceVisitor;
import neat.lang.Digester;
import neat.util.MessageBuilder;
import neat.util.NativeString;
import neat.util.ReportEncoder;
import neat.lang.node.Node;
import neat.system.Application;

/**
 * Base scene that forwards clock, render and display events to a scene handler.
 */
public abstract class Scene
    extends neat.system.Task
    implements neat.system.display.DisplayListener
{
    /**
     * Ticks between timing reports in reportStats; it is also the divisor for the average tick
     * time and the update count shown there.
     */
    private final static long statsPeriod = 20;

    /**
     * Clock interval used when fast mode is off (fast mode uses 1); reportStats also emits its
     * memory line every this many ticks.
     */
    private final static long idleTickInterval = 10;

    /**
     * Static, so it is shared by every Scene; reportStats divides it by statsPeriod for display
     * and zeroes it after each timing line.
     */
    public static int updateCount = 0;


    /**
     * Shared like updateCount, but it is shown as a raw total for the period before being zeroed.
     */
    public static int renderCount = 0;


    public static int mode = 0;


    /**
     * Class object resolved when this class is initialised.
     */
    public final static Object classLock;


    /**
     * Runs once at class initialisation, so every instance sees the same classLock object.
     */
    static
    {
        classLock = Scene.class;
    }


    /**
     * Null before onCreate and after stopHandler or recycle; every event method checks it before
     * use.
     */
    private SceneHandler handler=null;


    /**
     * Must be set before onCreate, because startHandler reads source.tree without a null check.
     */
    private SceneSource source=null;


    /**
     * Owned copy, handed to the handler as its session key in startHandler.
     */
    private NativeString frame=null;


    private boolean fastMode;


    /**
     * Passed with fastMode to handler.setSessionState each time applyMode runs.
     */
    private long fastModeDelay;


    /**
     * Owned copies; startHandler forwards both inputs only if at least one is non-null.
     */
    private NativeString inputA=null;


    private NativeString inputB=null;


    /**
     * Layers one to six carry data, and layer seven is the value that verifyLayers compares
     * against a digest of them; each is an owned copy.
     */
    private NativeString layer1=null;


    private NativeString layer2=null;


    private NativeString layer3=null;


    private NativeString layer4=null;


    private NativeString layer5=null;


    private NativeString layer6=null;


    private NativeString layer7=null;


    /**
     * Grows to the longest message built so far and never shrinks; the whole buffer, including its
     * zero-filled tail, is fed to the digest.
     */
    private byte[] digestBuffer=new byte[0];


    /**
     * Incremented only by countEvent.
     */
    private int eventCount;
    /**
     * Number of reportStats calls; the modulo tests on it decide which status lines are emitted.
     */
    private int tickCount;
    private long startTime;
    /**
     * Holds -1 until the first timing report, which then takes the current time as its base.
     */
    private long lastStatsTime;
    /**
     * Free memory from the previous memory line, in units of 1000 bytes; it starts at 0.
     */
    private long lastFreeMemory;


    /**
     * Owned by the scene; setProfiler and recycle delete the previous instance.
     */
    private Profiler profiler=null;


    /**
     * Sets the source of this scene.
     */
    public void setSource(SceneSource newSource)
    {
        // Replaces the reference without deleting a previous source; only releaseSource deletes
        // one.
        source = newSource;
    }


    /**
     * Deletes and nulls the source, so a second call does nothing; used by stopHandler and
     * recycle.
     */
    private void releaseSource()
    {
        if (source!=null)
        {
            source.delete();
            source = null;
        }
    }


    /**
     * Stores a copy of the given frame; null clears it.
     */
    public void setFrame(NativeString newFrame)
    {
        // The old copy is deleted before replacement so the scene never holds two frames; the
        // caller keeps its own newFrame, since only a copy is stored.
        if (frame!=null)
        {
            frame.delete();
            frame = null;
        }

        if (newFrame!=null)
            frame = newFrame.copy();
    }


    /**
     * Returns the stored frame.
     */
    public NativeString getFrame()
    {
        // Returns the scene's own instance, which the next setFrame or recycle deletes.
        return frame;
    }


    /**
     * Switches fast mode on or off and applies it to the clock, the display and the handler.
     */
    public void setFastMode(boolean newFastMode,
                            long newDelay)
    {
        // The fields are set before applyMode because applyMode reads them.
        fastMode = newFastMode;
        fastModeDelay = newDelay;
        applyMode();
    }


    /**
     * Each system lookup may yield null, and that part is then skipped. With fast mode on, the
     * tick interval is 1 and the refresh delay is 0; with it off, they are 10 and 100.
     */
    private void applyMode()
    {
        neat.system.timer.Timer clock = (neat.system.timer.Timer) getSystem(neat.system.timer.Timer.ID);
        if (clock!=null)
        {
            if (fastMode)
                clock.setInterval(1);
            else
                clock.setInterval(idleTickInterval);
        }

        neat.system.display.DisplaySystem screen = (neat.system.display.DisplaySystem) getSystem(neat.system.display.DisplaySystem.ID);
        if (screen!=null)
        {
            if (fastMode)
                screen.setRefreshDelay(0);
            else
                screen.setRefreshDelay(100);
        }

        // Before onCreate the handler is null and only the clock and display change; startHandler
        // calls applyMode again once the handler exists.
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.setSessionState(fastMode, fastModeDelay);
            handler.detachSession(this);
        }
    }


    /**
     * Returns true if fast mode is switched on.
     */
    public boolean isFastMode()
    {
        return fastMode;
    }


    /**
     * Stores copies of both inputs and passes them on to the handler.
     */
    public void setInputs(NativeString newInputA,
                          NativeString newInputB)
    {
        // Each input follows the same delete-then-copy pattern as setFrame; a null argument clears
        // that input.
        if (inputA!=null)
        {
            inputA.delete();
            inputA = null;
        }

        if (newInputA!=null)
            inputA = newInputA.copy();

        if (inputB!=null)
        {
            inputB.delete();
            inputB = null;
        }

        if (newInputB!=null)
            inputB = newInputB.copy();

        // The handler receives the caller's arguments, not the stored copies.
        if (handler!=null)
            handler.setSessionNames(newInputA, newInputB);
    }


    /**
     * Stores copies of the seven layers; the seventh is checked against the others by verifyLayers().
     */
    public final void setLayers(NativeString newLayer1,
                                NativeString newLayer2,
                                NativeString newLayer3,
                                NativeString newLayer4,
                                NativeString newLayer5,
                                NativeString newLayer6,
                                NativeString newLayer7)
    {
        // When particles are disabled this returns at once, so any previously stored layers stay
        // as they were.
        if (!Settings.useParticles)
            return;

        // Each layer is deleted and then replaced by a copy, so a null argument clears that layer.
        if (layer1!=null)
        {
            layer1.delete();
            layer1 = null;
        }

        if (newLayer1!=null)
            layer1 = newLayer1.copy();

        if (layer2!=null)
        {
            layer2.delete();
            layer2 = null;
        }

        if (newLayer2!=null)
            layer2 = newLayer2.copy();

        if (layer3!=null)
        {
            layer3.delete();
            layer3 = null;
        }

        if (newLayer3!=null)
            layer3 = newLayer3.copy();

        if (layer4!=null)
        {
            layer4.delete();
            layer4 = null;
        }

        if (newLayer4!=null)
            layer4 = newLayer4.copy();

        if (layer5!=null)
        {
            layer5.delete();
            layer5 = null;
        }

        if (newLayer5!=null)
            layer5 = newLayer5.copy();

        if (layer6!=null)
        {
            layer6.delete();
            layer6 = null;
        }

        if (newLayer6!=null)
            layer6 = newLayer6.copy();

        if (layer7!=null)
        {
            layer7.delete();
            layer7 = null;
        }

        if (newLayer7!=null)
            layer7 = newLayer7.copy();
    }


    /**
     * Compares the seventh layer with an encoded digest of the other layers;
     * clears all layers if they do not match.
     */
    protected final boolean verifyLayers()
    {
        // Returns false without clearing anything when particles are disabled.
        if (!Settings.useParticles)
            return(false);

        // Stays false if layer seven is absent, which leads to every layer being cleared below.
        boolean valid = false;

        if (layer7!=null)
        {
            // Builds one message in a fixed order: entries of messages interleaved with
            // Settings.helpKey three times, then layers one to three and four to six. A null key
            // or layer adds nothing, but the surrounding entries are still appended, so the order
            // of fields is kept.
            MessageBuilder builder = MessageBuilder.obtain();
            builder.append(messages[10]);

            if (Settings.helpKey!=null)
                builder.append(Settings.helpKey);

            builder.append(messages[12]);

            if (layer1!=null)
                builder.append(layer1);

            builder.append(messages[5]);

            if (layer2!=null)
                builder.append(layer2);

            builder.append(messages[11]);

            if (layer3!=null)
                builder.append(layer3);

            builder.append(messages[9]);

            if (Settings.helpKey!=null)
                builder.append(Settings.helpKey);

            builder.append(messages[3]);

            if (layer4!=null)
                builder.append(layer4);

            builder.append(messages[8]);

            if (layer5!=null)
                builder.append(layer5);

            builder.append(messages[4]);

            if (layer6!=null)
                builder.append(layer6);

            builder.append(messages[6]);

            if (Settings.helpKey!=null)
                builder.append(Settings.helpKey);

            builder.append(messages[7]);
            NativeString carrier = builder.build();
            // The digest input is the whole buffer. If an earlier message needed 40 bytes and this
            // one writes 30, bytes 30 to 39 are set to zero and still digested.
            int length = carrier.length();
            if (length>digestBuffer.length)
                digestBuffer = new byte[length];
            // The count returned by getBytes marks where the zero fill starts.
            length = carrier.getBytes(0, length, digestBuffer, 0);
            while (length<digestBuffer.length)
            {
                digestBuffer[length] = 0;
                length++;
            }
            carrier.delete();

            // The digest bytes are encoded into a string, and both that string and layer seven
            // pass through normalized() before equals. Every temporary is deleted once the result
            // is known.
            Digester digester = Digester.obtain();
            byte[] digest = digester.digest(digestBuffer);
            NativeString signature = ReportEncoder.encode(digest, digest.length);
            NativeString regdSig = signature.normalized();
            NativeString layerSig = layer7.normalized();
            valid = regdSig.equals(layerSig);
            layerSig.delete();
            regdSig.delete();
            signature.delete();
            digester.delete();
        }

        // On a mismatch all seven layers are cleared, so later getLayer calls return null until
        // setLayers stores new ones.
        if (!valid)
        {
            if (layer7!=null)
            {
                layer7.delete();
                layer7 = null;
            }

            if (layer1!=null)
            {
                layer1.delete();
                layer1 = null;
            }

            if (layer2!=null)
            {
                layer2.delete();
                layer2 = null;
            }

            if (layer3!=null)
            {
                layer3.delete();
                layer3 = null;
            }

            if (layer4!=null)
            {
                layer4.delete();
                layer4 = null;
            }

            if (layer5!=null)
            {
                layer5.delete();
                layer5 = null;
            }

            if (layer6!=null)
            {
                layer6.delete();
                layer6 = null;
            }
        }

        return(valid);
    }


    /**
     * Like getLayer2 to getLayer6, this re-runs verifyLayers on every call, rebuilding and
     * digesting the whole message; it returns the stored instance, not a copy.
     */
    final NativeString getLayer1()
    {
        if (!Settings.useParticles)
            return(null);

        if (!verifyLayers())
            return(null);

        return(layer1);
    }


    final NativeString getLayer2()
    {
        if (!Settings.useParticles)
            return(null);

        if (!verifyLayers())
            return(null);

        return(layer2);
    }


    final NativeString getLayer3()
    {
        if (!Settings.useParticles)
            return(null);

        if (!verifyLayers())
            return(null);

        return(layer3);
    }


    final NativeString getLayer4()
    {
        if (!Settings.useParticles)
            return(null);

        if (!verifyLayers())
            return(null);

        return(layer4);
    }


    final NativeString getLayer5()
    {
        if (!Settings.useParticles)
            return(null);

        if (!verifyLayers())
            return(null);

        return(layer5);
    }


    final NativeString getLayer6()
    {
        if (!Settings.useParticles)
            return(null);

        if (!verifyLayers())
            return(null);

        return(layer6);
    }


    /**
     * Returns the running application, which must be an EngineHost.
     */
    public EngineHost getHost()
    {
        // Throws a RuntimeException built from messages entry 2 when the running application is
        // not an EngineHost.
        Application current = ((neat.system.ApplicationSystem) getSystem(neat.system.ApplicationSystem.ID)).getApplication();
        if (!(current instanceof EngineHost))
            throw new RuntimeException(messages[2]);

        return(((EngineHost) current));
    }


    /**
     * Also zeroes the static counters, which affects every Scene; a lastStatsTime of -1 makes the
     * next timing report start its interval afresh.
     */
    protected void resetStats()
    {
        eventCount = 0;
        tickCount = 0;
        startTime = System.currentTimeMillis();
        lastStatsTime = -1;
        lastFreeMemory = 0;
        updateCount = 0;
        renderCount = 0;
    }


    private void countEvent(int eventId)
    {
        eventCount++;
    }


    /**
     * Called after each completed handler tick. Every 20th tick it sends a timing line to status
     * slot 0, and every 10th tick a memory line to slot 1, so every 20th tick sends both.
     */
    private void reportStats()
    {
        tickCount++;
        // getHost is called on every tick, so a host that is not an EngineHost throws even on
        // ticks that send no report.
        EngineHost host = getHost();

        if (tickCount%statsPeriod==0)
        {
            long now = System.currentTimeMillis();
            // On the first report the base is the current time, so the elapsed value shown is 0.
            if (lastStatsTime<0)
                lastStatsTime = now; // initializing timer

            // Average milliseconds per tick over the last period: 400 ms across 20 ticks gives 20,
            // and 20 minus statsPeriod is then appended as 0.
            long elapsed = (now-lastStatsTime)/statsPeriod;
            lastStatsTime = now;
            // Splits the running time into parts. For 3725 s: seconds 5, totalMinutes 62, minutes
            // 2, totalHours 1, hours 1, days 0, so the days part is left out of the line.
            long running = (now-startTime)/1000; // seconds
            int seconds = (int) (running%60);
            long totalMinutes = running/60;
            long minutes = totalMinutes%60;
            long totalHours = totalMinutes/60;
            long hours = totalHours%24;
            long days = totalHours/24;
            MessageBuilder builder = MessageBuilder.obtain();
            builder.append(messages[18]);

            if (days>0)
            {
                builder.append(days);
                builder.append("");
            }

            if (hours>0)
            {
                builder.append(hours);
                builder.append("");
            }

            if (minutes>0)
            {
                builder.append(minutes);
                builder.append("");
            }

            builder.appendInt(seconds);
            builder.append(messages[16]);
            builder.append(elapsed);
            builder.append(messages[21]);
            builder.append(elapsed-statsPeriod);
            builder.append(messages[20]);
            // Integer division: 45 updates over 20 ticks shows 2.
            builder.append(updateCount/statsPeriod);
            builder.append(messages[19]);
            builder.appendInt(renderCount);
            builder.append(messages[22]);
            NativeString line = builder.build();
            host.showStatus(0, line);
            updateCount = 0;
            renderCount = 0;
        }

        if (tickCount%idleTickInterval==0)
        {
            Runtime runtime = Runtime.getRuntime();
            MessageBuilder builder = MessageBuilder.obtain();
            builder.append(messages[17]);
            // With 5000 before and 4200 now, freed is 800 and is appended. A negative value,
            // meaning free memory grew, appends messages entry 15 instead, and this includes the
            // first line because lastFreeMemory starts at 0.
            long free = runtime.freeMemory()/1000;
            long freed = lastFreeMemory-free;
            lastFreeMemory = free;

            if (freed<0)
                builder.append(messages[15]);
            else if (freed==0)
                builder.append("");
            else
                builder.append(freed);

            builder.append(messages[13]);
            builder.append(runtime.totalMemory()/1000);
            builder.append(messages[14]);
            builder.appendInt(neat.system.ObjectPool.allocatedCount());
            host.showStatus(1, builder.build());
        }
    }


    /**
     * Deletes the profiler already held, then takes ownership of the new one.
     */
    public void setProfiler(Profiler newProfiler)
    {
        if (profiler!=null)
            profiler.delete();
        profiler = newProfiler;
    }


    public Profiler getProfiler()
    {
        return(profiler);
    }


    /**
     * This and the two profiling calls below do nothing unless SceneHandler.drawEnabled is set and
     * a profiler exists.
     */
    private void profileStart(int id)
    {
        if (!SceneHandler.drawEnabled)
            return;

        if (profiler!=null)
            profiler.enter(id);
    }


    private void startProfiling()
    {
        if (!SceneHandler.drawEnabled)
            return;

        if (profiler!=null)
            profiler.start();
    }


    public void stopProfiling()
    {
        if (!SceneHandler.drawEnabled)
            return;

        if (profiler!=null)
            profiler.stop();
    }


    /**
     * Steps in order: profiler entries, handler creation, session key, input names, then
     * applyMode, which now reaches the handler. Next the root type is checked, and only then is
     * the root attached and initialize called. A root that is not a SourceVisitor throws after the
     * handler has already been stored.
     */
    private void startHandler()
    {
        profileStart(neat.system.display.DisplaySystem.ID);
        profileStart(neat.system.timer.Timer.ID);

        handler = createHandler();
        handler.setSessionKey(frame);

        if (inputA!=null || inputB!=null)
            handler.setSessionNames(inputA, inputB);

        applyMode();

        Node root = source.tree.getRoot();
        if (!(root instanceof SourceVisitor))
            throw new RuntimeException(new StringBuffer(messages[1]).append(source).toString());

        handler.attachSession(this);
        handler.setRoot((SourceVisitor) root);
        handler.initialize();
        handler.detachSession(this);
    }


    /**
     * Reaches the Task's own onSuspend; the onSuspend override delegates here.
     */
    private void suspendTask()
    {
        super.onSuspend();
    }


    private void stopHandler()
    {
        // Attaches a session only if none is held, so delete always runs with one. The source is
        // released only when a handler existed.
        if (handler!=null)
        {
            if (!handler.hasSession())
                handler.attachSession(this);
            handler.delete();
            handler = null;
            releaseSource();
        }
    }


    /**
     * Returns a handler instance for managing the update cycle of this scene.
     */
    protected abstract SceneHandler createHandler();


    protected void onCreate()
    {
        startHandler();
    }


    protected void onSuspend()
    {
        suspendTask();
    }


    /**
     * Any Throwable from stopHandler is logged when profiling is active, and then the application
     * is told to exit. A failure of exit itself is swallowed, so this path never throws.
     */
    protected void onDispose()
    {
        try
        {
            stopHandler();
        }
        catch (Throwable error)
        {
            if (SceneHandler.drawEnabled && profiler!=null)
                profiler.logError(messages[0], error);

            try
            {
                ((neat.system.ApplicationSystem) getSystem(neat.system.ApplicationSystem.ID)).getApplication().exit();
            }
            catch (Throwable error2)
            {}
        }
    }


    protected int getPriority()
    {
        return(1);
    }


    /**
     * The tick may clear the handler, so it is checked again. In that case the method returns
     * without detaching or reporting stats.
     */
    public void receiveEvent(neat.system.timer.TickEvent event)
    {
        profileStart((int) event.timerId);
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.tick((int) event.timerId);
            if (handler==null)
                return;

            handler.detachSession(this);
            reportStats();
        }
    }


    /**
     * present() runs even when there is no handler, and the renderer lookup is used without a null
     * check.
     */
    public void receiveEvent(neat.system.timer.RenderEvent event)
    {
        startProfiling();

        if (handler!=null)
        {
            handler.attachSession(this);
            handler.render();
            handler.detachSession(this);
        }

        neat.system.graphics.renderer.Renderer renderer = (neat.system.graphics.renderer.Renderer) getSystem(neat.system.graphics.renderer.Renderer.ID);
        renderer.present();
    }


    /**
     * This and each following mouse and key handler pass the event on unchanged inside one attach
     * and detach pair.
     */
    public void receiveEvent(neat.system.display.MouseMovedEvent event)
    {
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.handleEvent(event);
            handler.detachSession(this);
        }
    }


    public void receiveEvent(neat.system.display.MouseDraggedEvent event)
    {
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.handleEvent(event);
            handler.detachSession(this);
        }
    }


    public void receiveEvent(neat.system.display.MousePressedEvent event)
    {
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.handleEvent(event);
            handler.detachSession(this);
        }
    }


    public void receiveEvent(neat.system.display.MouseReleasedEvent event)
    {
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.handleEvent(event);
            handler.detachSession(this);
        }
    }


    public void receiveEvent(neat.system.display.KeyPressedEvent event)
    {
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.handleEvent(event);
            handler.detachSession(this);
        }
    }


    public void receiveEvent(neat.system.display.KeyReleasedEvent event)
    {
        if (handler!=null)
        {
            handler.attachSession(this);
            handler.handleEvent(event);
            handler.detachSession(this);
        }
    }


    /**
     * Casts the DisplaySystem entry to Display.
     */
    public neat.system.display.Display getDisplay()
    {
        return((neat.system.display.Display) getSystem(neat.system.display.DisplaySystem.ID));
    }


    public void onIdle()
    {}


    /**
     * Resets only fast mode and the statistics after the Task's own reuse; owned strings and the
     * handler are released in recycle.
     */
    public void reuse()
    {
        super.reuse();

        fastMode = false;
        fastModeDelay = 0;
        resetStats();
    }


    /**
     * Unlike stopHandler, this clears the handler reference without calling delete. All owned
     * strings and the profiler are deleted and nulled.
     */
    public void recycle()
    {
        super.recycle();

        if (profiler!=null)
            profiler.delete();
        profiler = null;
        handler = null;
        releaseSource();

        if (frame!=null)
        {
            frame.delete();
            frame = null;
        }

        if (inputA!=null)
        {
            inputA.delete();
            inputA = null;
        }

        if (inputB!=null)
        {
            inputB.delete();
            inputB = null;
        }

        if (layer1!=null)
        {
            layer1.delete();
            layer1 = null;
        }

        if (layer2!=null)
        {
            layer2.delete();
            layer2 = null;
        }

        if (layer3!=null)
        {
            layer3.delete();
            layer3 = null;
        }

        if (layer4!=null)
        {
            layer4.delete();
            layer4 = null;
        }

        if (layer5!=null)
        {
            layer5.delete();
            layer5 = null;
        }

        if (layer6!=null)
        {
            layer6.delete();
            layer6 = null;
        }

        if (layer7!=null)
        {
            layer7.delete();
            layer7 = null;
        }
    }


    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError with the same message, so callers
     * need no checked handling.
     */
    static Class loadClass(String name)
    {
        try
        {
            return(Class.forName(name));
        }
        catch (ClassNotFoundException thrown)
        {
            throw new NoClassDefFoundError(thrown.getMessage());
        }
    }


    /**
     * Empty strings and strings of two or more characters are returned unchanged; a single character is flipped with 0x42.
     */
    private static char[] unscrambleString(String value)
    {
        // The loop body returns for lengths 0 and two or more; for length 1 the condition fails,
        // so the body runs exactly once.
        char[] symbols = value.toCharArray();
        int length;
        do
        {
            length = symbols.length;
            if (length>=2 || length==0)
                return(symbols);
        }
        while (length==0);

        symbols[0] ^= 0x42;
        return(symbols);
    }


    /**
     * XORs each character in place with a key chosen by index mod 5. For example, index 7 gives 7
     * % 5 = 2 and offset 36. The result is interned.
     */
    private static String unscrambleChars(char[] values)
    {
        int length = values.length;
        int i = 0;
        if (length>0) do
        {
            int offset = 0;
            switch (i%5)
            {
                case 0:
                    offset = 108;
                    break;

                case 1:
                    offset = 103;
                    break;

                case 2:
                    offset = 36;
                    break;

                case 3:
                    offset = 89;
                    break;

                default:
                    offset = 66;
                    break;
            }

            values[i] ^= offset;
            i++;
        }
        while (i<length);

        return((new String(values).intern()));
    }


    /**
     * Filled once in the static initialiser below; verifyLayers, reportStats, getHost,
     * startHandler and onDispose read entries by fixed index.
     */
    private static String[] messages = new String[23];
    static
    {
        messages[0] = unscrambleChars(unscrambleString(""));
        messages[1] = unscrambleChars(unscrambleString(""));
        messages[2] = unscrambleChars(unscrambleString(""));
        messages[3] = unscrambleChars(unscrambleString(""));
        messages[4] = unscrambleChars(unscrambleString(""));
        messages[5] = unscrambleChars(unscrambleString(""));
        messages[6] = unscrambleChars(unscrambleString(""));
        messages[7] = unscrambleChars(unscrambleString(""));
        messages[8] = unscrambleChars(unscrambleString(""));
        messages[9] = unscrambleChars(unscrambleString(""));
        messages[10] = unscrambleChars(unscrambleString(""));
        messages[11] = unscrambleChars(unscrambleString(""));
        messages[12] = unscrambleChars(unscrambleString(""));
        messages[13] = unscrambleChars(unscrambleString(""));
        messages[14] = unscrambleChars(unscrambleString(""));
        messages[15] = unscrambleChars(unscrambleString(""));
        messages[16] = unscrambleChars(unscrambleString(""));
        messages[17] = unscrambleChars(unscrambleString(""));
        messages[18] = unscrambleChars(unscrambleString(""));
        messages[19] = unscrambleChars(unscrambleString(""));
        messages[20] = unscrambleChars(unscrambleString(""));
        messages[21] = unscrambleChars(unscrambleString(""));
        messages[22] = unscrambleChars(unscrambleString(""));
    }
}
