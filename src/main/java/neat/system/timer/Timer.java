package neat.system.timer;

import java.util.ArrayList;

import neat.system.Application;
import neat.system.Session;
import neat.system.Task;
import neat.system.display.DisplaySystem;
import neat.util.ThreadUtil;

/**
 * The clock: ticks its tasks every interval, has the display deliver its events
 * and asks the tasks to render once the display's refresh delay has passed.
 */
public class Timer extends Session {
    public static final int ID = 1;

    private long interval = 10;
    private final ArrayList<Task> tasks = new ArrayList<>();

    public void setInterval(long millis) {
        interval = millis;
    }

    public long getInterval() {
        return interval;
    }

    public void add(Task task) {
        tasks.add(task);
    }

    /** Runs up to the given number of ticks, while the application runs. */
    public void run(Application application, int ticks) {
        DisplaySystem display = (DisplaySystem) application.getSession().lookup(DisplaySystem.ID);
        long lastRender = 0;
        for (int tick = 0; tick < ticks && application.isRunning(); tick++) {
            for (Task task : new ArrayList<>(tasks)) {
                if (task.isSuspended()) {
                    task.onIdle();
                } else {
                    task.receiveEvent(new TickEvent(ID));
                }
            }
            if (display != null) {
                display.dispatchEvents();
            }
            long now = System.currentTimeMillis();
            if (display == null || now - lastRender >= display.getRefreshDelay()) {
                lastRender = now;
                for (Task task : new ArrayList<>(tasks)) {
                    if (!task.isSuspended()) {
                        task.receiveEvent(new RenderEvent());
                    }
                }
            }
            ThreadUtil.sleep(interval);
        }
    }
}
