package neat.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import neat.report.server.ReportServer;
import neat.system.ObjectPool;

public class StatsReporterTest {
    private ReportServer server;
    private StatsReporter reporter;

    @Before
    public void start() throws Exception {
        server = ReportServer.start();
        reporter = StatsReporter.getInstance();
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /** The decrypted bodies of the reports the server received. */
    private List<String> reports() throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, neat.util.Cipher.keyOf(StatsReporter.keyCipher));
        List<String> reports = new ArrayList<>();
        for (String request : server.received()) {
            String hex = request.substring(request.indexOf('\n') + 1);
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            reports.add(new String(aes.doFinal(bytes), StandardCharsets.ISO_8859_1));
        }
        return reports;
    }

    private static boolean anyContains(List<String> texts, String part) {
        return texts.stream().anyMatch(text -> text.contains(part));
    }

    /** Asks the sender to stop and waits until it has given the reporter back to its pool. */
    private void stopAndWaitForTheEnd(int active) throws InterruptedException {
        reporter.requestStop();
        for (int wait = 0; wait < 500 && ObjectPool.activeCount() >= active; wait++) {
            Thread.sleep(20);
        }
        assertEquals(active - 1, ObjectPool.activeCount());
    }

    @Test
    public void aMessageIsSentAfterTheSystemDetailsAndStoppingEndsTheSender() throws Exception {
        assertFalse(reporter.start("info"));
        reporter.setServerUrl(server.getUrl());
        assertTrue(reporter.start("run 7"));
        int active = ObjectPool.activeCount();
        reporter.reportMessage("hello");
        reporter.reportMessage("again");
        stopAndWaitForTheEnd(active);

        List<String> reports = reports();
        assertEquals(4, reports.size());
        assertTrue(reports.get(1).contains("run 7"));
        assertTrue(reports.get(1).contains(server.getUrl().toExternalForm()));
        assertTrue(reports.get(2).contains("hello"));
        assertTrue(reports.get(3).contains("again"));
    }

    @Test
    public void aReporterThatNeverStartedGoesBackToItsPool() {
        assertFalse(reporter.start("no server"));
        reporter.delete();
    }

    @Test
    public void anExceptionIsSentWithItsStackAndTheSystemDetails() throws Exception {
        reporter.setServerUrl(server.getUrl());
        reporter.start("run 8");
        reporter.reportException(new IllegalStateException("boom"));
        assertTrue(server.await(1, 10000));
        Thread.sleep(300);
        assertEquals(1, server.received().size());
        String report = reports().get(0);
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("at neat.report.StatsReporterTest."));
        assertTrue(report.contains("run 8"));
        reporter.requestStop();
    }

    @Test
    public void pendingDetailsAreFlushedOnce() throws Exception {
        reporter.setServerUrl(server.getUrl());
        reporter.start("run 9");
        reporter.flushPending();
        reporter.flushPending();
        assertTrue(server.await(2, 10000));
        Thread.sleep(300);
        assertEquals(2, server.received().size());
        assertTrue(anyContains(reports(), "run 9"));
        reporter.requestStop();
    }

    @Test
    public void aPeriodicReporterSendsTheLatencyAgain() throws Exception {
        reporter.setServerUrl(server.getUrl());
        reporter.setPeriodic(true);
        reporter.start("run 10");
        reporter.reportMessage("first");
        assertTrue(server.await(4, 12000));
        String latency = reports().get(3);
        assertTrue(latency, latency.matches("(?s).*\\d+$"));
        reporter.requestStop();
    }

    @Test
    public void anUncaughtExceptionIsReported() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            reporter.setServerUrl(server.getUrl());
            reporter.start("run 11");
            Thread thread = new Thread(() -> {
                throw new UnsupportedOperationException("uncaught");
            });
            thread.start();
            thread.join();
            assertTrue(server.await(1, 10000));
            assertTrue(anyContains(reports(), "UnsupportedOperationException: uncaught"));
            reporter.requestStop();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void anUnreachableServerEndsTheRoundWithoutLosingTheSender() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        reporter.setServerUrl(new URL("http", "localhost", port, "/"));
        reporter.start("run 12");
        int active = ObjectPool.activeCount();
        reporter.reportMessage("lost");
        stopAndWaitForTheEnd(active);
    }
}
