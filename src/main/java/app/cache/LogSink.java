package app.cache;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import neat.util.NativeString;
import neat.util.ReportWorker;

/**
 * Writes log lines on its own thread: appended to the log file, or to the
 * error stream where there is none, each with the level and the target.
 */
public class LogSink {
    private ReportWorker worker;

    public static LogSink create() {
        return new LogSink();
    }

    public void start() {
        worker = ReportWorker.create(NativeString.of(LogSink.class.getName()));
        worker.start();
    }

    public void send(NativeString file, int level, NativeString target, Vector lines) {
        String prefix = level + " " + (target == null ? "" : target + " ");
        Vector copy = new Vector(lines);
        worker.execute(() -> {
            StringBuilder text = new StringBuilder();
            for (Object line : copy) {
                text.append(prefix).append(line).append(System.lineSeparator());
            }
            if (file == null) {
                System.err.print(text);
                return;
            }
            try (FileWriter out = new FileWriter(file.toString(), true)) {
                out.write(text.toString());
            } catch (IOException e) {
                System.err.println(prefix + e);
            }
        });
    }

    public void delete() {
        worker.delete();
    }
}
