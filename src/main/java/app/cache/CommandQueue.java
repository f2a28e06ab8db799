package app.cache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import neat.util.NativeString;
import neat.util.ReportWorker;

/**
 * Fetches one site at a time on its own thread and keeps the answer until the
 * next request.
 */
public class CommandQueue {
    private ReportWorker worker;
    private volatile boolean running;
    private volatile boolean done;
    private volatile NativeString result;

    public static CommandQueue create() {
        return new CommandQueue();
    }

    public void start() {
        worker = ReportWorker.create(NativeString.of(CommandQueue.class.getName()));
        worker.start();
    }

    /**
     * Starts fetching the site with the cookie, a positive timeout in
     * milliseconds and override to drop an answer not yet read; false while
     * busy or holding such an answer.
     */
    public synchronized boolean request(NativeString site, int timeout, NativeString cookie, boolean override) {
        if (running || (done && !override)) {
            return false;
        }
        String address = site.toString();
        String cookieText = cookie == null ? null : cookie.toString();
        running = true;
        done = false;
        result = null;
        worker.execute(() -> {
            NativeString answer = null;
            try {
                URLConnection connection = new URL(address).openConnection();
                if (timeout > 0) {
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                }
                if (cookieText != null) {
                    connection.setRequestProperty("Cookie", cookieText);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                answer = NativeString.of(body.toString(StandardCharsets.UTF_8));
            } catch (Exception e) {
                answer = null;
            }
            result = answer;
            done = true;
            running = false;
        });
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isDone() {
        return done;
    }

    /** The answer of the last request, or null. */
    public NativeString getResult() {
        return result;
    }

    public void delete() {
        worker.delete();
    }
}
