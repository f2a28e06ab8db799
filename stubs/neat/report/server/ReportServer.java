// Stand-in for the report server, which can't be had here.
package neat.report.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the report server: a small HTTP server on this machine's
 * loopback address that keeps every request it receives (path with query, and
 * body) and answers each with one line. It reads header lines leniently, since
 * the reporter's own header may have an empty name.
 */
public class ReportServer {
    private final ServerSocket socket;
    private final List<String> received = new ArrayList<>();

    private ReportServer(ServerSocket socket) {
        this.socket = socket;
        Thread thread = new Thread(this::serve, "report-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts a server on a free port of the loopback address. */
    public static ReportServer start() throws IOException {
        return new ReportServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
    }

    public URL getUrl() throws IOException {
        return new URL("http", "localhost", socket.getLocalPort(), "/");
    }

    /** The requests received so far, each as path, a new line and body. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** Waits up to the given time until at least count requests were received; true if they were. */
    public synchronized boolean await(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (received.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return received.size() >= count;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                String path = readLine(in).split(" ")[1];
                int length = 0;
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
                synchronized (this) {
                    received.add(path + "\n" + body);
                    notifyAll();
                }
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\nConnection: close\r\n\r\nOK\n"
                        .getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException | RuntimeException e) {
                // A broken request or the closed socket: go on to the next one, or end.
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
