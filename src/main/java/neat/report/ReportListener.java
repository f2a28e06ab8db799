package neat.report;

import java.net.URL;

import neat.util.NativeString;

/**
 * Follows a reporter's sending: notes how long the server takes and, while
 * the reporter sends periodically, queues the next report with that latency.
 */
class ReportListener {
    private final StatsReporter reporter;
    private int latency = -1;
    private boolean stopped;

    /** The reporter hands no attachment of its own; the listener needs none. */
    ReportListener(StatsReporter reporter, ReporterAttachment attachment) {
        this.reporter = reporter;
    }

    /** Nothing is needed before a send. */
    void beforeSend(URL url, NativeString descr) {
    }

    void recordLatency(int millis) {
        reporter.onLatency(millis);
    }

    void update(int millis) {
        latency = millis;
    }

    void tick() {
        if (!stopped && !StatsReporter.isStopRequested(reporter)) {
            reporter.reportMessage(String.valueOf(latency));
        }
    }

    void shutdown() {
        stopped = true;
    }
}
