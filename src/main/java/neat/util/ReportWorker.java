package neat.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A named background thread that runs the tasks handed to it in turn.
 */
public class ReportWorker extends neat.core.model.NativeObject {
    private final ThreadPoolExecutor executor;

    private ReportWorker(String name) {
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static ReportWorker create(NativeString name) {
        return new ReportWorker(String.valueOf(name));
    }

    public void start() {
        executor.prestartCoreThread();
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** Ends the thread once its current task is done. */
    public void delete() {
        executor.shutdown();
        super.delete();
    }

    public static void pause(long millis) {
        ThreadUtil.sleep(millis);
    }
}
