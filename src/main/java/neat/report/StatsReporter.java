/*
 * Collects diagnostic messages and sends each one, encrypted and encoded, to a report server from
 * a background worker thread. Callers set the server with setServerUrl and then call start, which
 * launches run() on a ReportWorker, stores a system-information summary as the pending report and
 * installs the uncaught-exception handler. The report methods build message text and add it to the
 * shared batch under lock, then notify the worker. run() swaps that batch for a spare, posts each
 * message, and reads an identifier from the reply that it sends back in later requests. Instances
 * come from an object pool: reuse prepares the per-use state and recycle releases it.
 */
package neat.report;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import neat.util.NativeIterator;
import neat.util.ReportBatch;
import neat.util.NativeString;
import neat.util.MessageBuilder;
import neat.util.Cipher;
import neat.util.ReportEncoder;
import neat.util.ReportWorker;
import neat.system.graphics.GraphicsContext;
import neat.system.graphics.HardwareGraphics;
import neat.system.ObjectPool;
import neat.system.Poolable;

/**
 * Sends reports back to a report server.
 */
public class StatsReporter implements Poolable, Runnable {

  public static final boolean debugEnabled = false;

  /**
   * Strings used by index throughout the class as message fragments, property names and request
   * values; each entry is built during class initialization by passing its chars through
   * decodeChars and then decodeString.
   */
  private static String[] messages = {
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars("")),
      StatsReporter.decodeString(StatsReporter.decodeChars(""))
  };

  /**
   * Shared pool: getInstance takes instances from it and delete returns them to it.
   */
  private static ObjectPool pool = new ObjectPool(StatsReporter.class);

  public static final NativeString keyPrimary = NativeString.of(StatsReporter.decodeString(StatsReporter.decodeChars("")));

  /**
   * keySession, keySeparator and keyEnd are fragments joined with the other key constants to build
   * the query suffix of each request URL.
   */
  private static final NativeString keySession = NativeString.of("");

  private static final NativeString keySeparator = NativeString.of("");

  private static final NativeString keyEnd = NativeString.of("");

  public static final NativeString keyVersion = NativeString.of(StatsReporter.decodeString(StatsReporter.decodeChars("")));

  public static final NativeString keyLatency = NativeString.of(StatsReporter.decodeString(StatsReporter.decodeChars("")));

  public static final NativeString keyTime = NativeString.of(StatsReporter.decodeString(StatsReporter.decodeChars("")));

  public static final NativeString keyError = NativeString.of(StatsReporter.decodeString(StatsReporter.decodeChars("")));

  public static final NativeString keyCount = NativeString.of("");

  public static final NativeString keyLabel = NativeString.of("");

  /**
   * Passed to Cipher.obtain by both run and sendReport.
   */
  public static final int MAX_LINE_LENGTH = 40;

  /**
   * Extra room added whenever a byte buffer is allocated or grown, so slightly longer messages
   * later do not need a new buffer.
   */
  public static final int MAX_SEND_CHUNK = 100;

  /**
   * Key passed to every cipher.encrypt call.
   */
  public static final NativeString keyCipher = NativeString.of(StatsReporter.decodeString(StatsReporter.decodeChars("")));

  /**
   * Upper bound on one idle wait in run, so the worker checks the batch and the stop flag again at
   * least every 5 seconds even if no notify arrives.
   */
  private static final int WAIT_TIMEOUT_MS = 5000;

  private static final int CONNECT_TIMEOUT_MS = 5000;

  /**
   * RETRY_DELAY_MS and LONG_DELAY_MS are read in this class only through getRetryDelay and
   * getLongDelay.
   */
  private static final long RETRY_DELAY_MS = 60000L;

  private static final long LONG_DELAY_MS = 240000L;

  /**
   * Full URL given to setServerUrl; used here only in the system-information text.
   */
  private URL serverUrl = null;

  /**
   * Protocol, host and port of serverUrl with an empty path. Every request URL is resolved against
   * it, and null makes start return false.
   */
  private URL baseUrl = null;

  /**
   * Non-null once start has run; run treats a null worker as the signal to end. Read under lock.
   */
  private ReportWorker worker;

  /**
   * Monitor for batch, worker, stopRequested, lastReport and pendingReport. The worker waits on
   * it, and queueReport and requestStop notify it.
   */
  private Object lock = new Object();

  /**
   * Messages waiting to be sent. run swaps this for an empty spare before sending, so producers
   * never write to the batch being drained.
   */
  private ReportBatch batch = null;

  /**
   * Identifier read from the most recent server reply. run sends it as the keyLatency parameter of
   * later requests.
   */
  private NativeString lastReport = null;

  /**
   * System-information text built by collectSystemInfo. It is sent once, either as its own queued
   * report or appended to a throwable report.
   */
  private NativeString pendingReport = null;

  /**
   * Set as soon as the pending report has been queued or embedded, so that it is sent at most
   * once.
   */
  private boolean pendingFlagged;

  /**
   * Once set, run returns the next time it finds the batch empty, so queued messages are still
   * sent first.
   */
  private boolean stopRequested;

  private boolean periodic;

  /**
   * Round-trip time in milliseconds of the last post. queueReport writes it into every message.
   */
  private long lastElapsedMs;

  private ReportListener listener = null;

  public static boolean verbose;

  public void setServerUrl(URL url) {
    if (url == null) {
      return;
    }
    serverUrl = url;
    try {
      baseUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), "");
    } catch (MalformedURLException err) {
      baseUrl = null;
    }
  }

  public void setPeriodic(boolean enabled) {
    periodic = enabled;
  }

  /**
   * Returns true without doing anything if a worker already exists, and false if no usable server
   * URL is set. Otherwise it starts the worker, hands it this reporter as its task, builds the
   * pending system report, and routes uncaught exceptions here.
   */
  public boolean start(String info) {
    synchronized (lock) {
      if (worker != null) {
        return true;
      } else if (baseUrl == null) {
        return false;
      }
    }
    // Reset so that reports queued before the first post carry zero latency.
    lastElapsedMs = 0;
    NativeString str = NativeString.of(StatsReporter.messages[33]);
    worker = ReportWorker.create(str);
    str.delete();
    worker.start();
    worker.execute(this);
    collectSystemInfo(info);
    // The constructor installs the handler as a side effect, so the object itself is not kept.
    new ReporterAttachment(this);
    return true;
  }

  /**
   * Does nothing if start never created a worker. The notify wakes a waiting run() so the flag is
   * seen without waiting for the timeout.
   */
  public void requestStop() {
    synchronized (lock) {
      if (worker != null) {
        stopRequested = true;
        lock.notify();
      }
    }
  }

  /**
   * flushPending runs first so the system-information report enters the batch ahead of the first
   * real message. The message holds a timestamp, the last latency, the text and optional details.
   * Setting msg to null marks that the batch now owns it. If no worker exists, the built message
   * is deleted and dropped.
   */
  protected void queueReport(NativeString text, NativeString details) {
    flushPending();

    MessageBuilder bld = MessageBuilder.obtain();
    bld.append(StatsReporter.messages[3]);
    NativeString str1 = ReportEncoder.stamp();
    bld.append(str1);
    str1.delete();
    bld.append(StatsReporter.messages[2]);
    bld.appendLong(lastElapsedMs);
    bld.append(StatsReporter.messages[1]);
    bld.append("");
    bld.append(text);
    bld.append(StatsReporter.messages[1]);
    if (details != null) {
      bld.append(details);
    }
    NativeString msg = bld.build();

    synchronized (lock) {
      if (worker != null) {
        batch.add(msg);
        msg = null;
        lock.notify();
      }
    }

    if (msg != null) {
      msg.delete();
    }
  }

  public void queueMessage(NativeString text) {
    queueReport(text, null);
  }

  /**
   * The native copy is released once queueMessage returns.
   */
  public void reportMessage(String text) {
    NativeString str = NativeString.of(text);
    queueMessage(str);
    str.delete();
  }

  /**
   * Details are the throwable's description followed by the pending system report, if any.
   * Appending that report sets pendingFlagged, so the queueReport call below does not also send it
   * separately. Subclasses add text through onBuildReport, which runs under lock; anything it
   * throws is ignored so the report is still queued.
   */
  public void reportThrowable(NativeString text, Throwable thrown) {
    MessageBuilder bld = MessageBuilder.obtain();
    bld.append(StatsReporter.messages[0]);
    NativeString str1 = ReportEncoder.describe(thrown);
    bld.append(str1);
    str1.delete();
    bld.append(StatsReporter.messages[1]);

    synchronized (lock) {
      if (pendingReport != null) {
        pendingFlagged = true;
        bld.append(pendingReport);
      }
      try {
        onBuildReport(bld);
      } catch (Throwable err) {
        // Ignore.
      }
    }

    NativeString str = bld.build();
    queueReport(text, str);
    str.delete();
  }

  /**
   * Uses the throwable's toString as the report text.
   */
  public void reportException(Throwable thrown) {
    reportException(thrown.toString(), thrown);
  }

  public void reportException(String text, Throwable thrown) {
    NativeString str = NativeString.of(text);
    reportThrowable(str, thrown);
    str.delete();
  }

  /**
   * Builds the system summary in three groups of property reads. Each group sits in its own try,
   * so a failing read skips only the rest of that group. The result replaces any earlier
   * pendingReport.
   */
  private void collectSystemInfo(String info) {
    MessageBuilder bld = MessageBuilder.obtain();
    bld.append(StatsReporter.messages[7]);

    try {
      bld.append(System.getProperty(StatsReporter.messages[16]));
    } catch (Throwable err) {
    }

    bld.append("");

    try {
      String str0 = System.getProperty(StatsReporter.messages[14]);
      String str2 = StatsReporter.messages[15];
      bld.append(str2);
      bld.append(str0);
      bld.append("");

      // Only when the property read above starts with messages[12], a static no-argument method of
      // the class named by messages[13] is called reflectively, and one property of the Properties
      // it returns is recorded.
      if (str0.startsWith(StatsReporter.messages[12])) {
        Class clss = Class.forName(StatsReporter.messages[13]);
        Method mth = clss.getMethod(StatsReporter.messages[10], null);
        Properties props = (Properties) mth.invoke(null, null);
        String str1 = props.getProperty(StatsReporter.messages[11]);
        bld.append(StatsReporter.messages[27]);
        bld.append(str1);
        bld.append("");
      }

      // Records one of three cases: no graphics context, a HardwareGraphics context, or any other
      // context.
      GraphicsContext.initialize();
      bld.append(StatsReporter.messages[25]);
      GraphicsContext gfx = GraphicsContext.current();
      if (gfx == null) {
        bld.append(StatsReporter.messages[26]);
      } else if (gfx instanceof HardwareGraphics) {
        bld.append(StatsReporter.messages[23]);
      } else {
        bld.append(StatsReporter.messages[24]);
      }
      bld.append("");
    } catch (Throwable err) {
    }

    bld.append("\n");
    bld.append(StatsReporter.messages[22]);

    try {
      String str0 = System.getProperty(StatsReporter.messages[20]);
      String str1 = System.getProperty(StatsReporter.messages[21]);
      String str2 = System.getProperty(StatsReporter.messages[18]);

      bld.append(str0);
      bld.append(StatsReporter.messages[19]);
      bld.append(str1);
      bld.append(StatsReporter.messages[17]);
      bld.append(str2);
    } catch (Throwable err) {
    }

    bld.append(StatsReporter.messages[8]);
    bld.appendLong(Runtime.getRuntime().freeMemory());
    bld.append(StatsReporter.messages[9]);
    bld.appendLong(Runtime.getRuntime().totalMemory());
    bld.append(StatsReporter.messages[29]);
    bld.appendInt(ObjectPool.activeCount());
    bld.append(StatsReporter.messages[1]);
    bld.append(StatsReporter.messages[30]);
    bld.append(serverUrl.toExternalForm());
    bld.append(StatsReporter.messages[1]);

    if (info != null) {
      bld.append(StatsReporter.messages[28]);
      bld.append(info);
      bld.append(StatsReporter.messages[1]);
    }

    // The earlier summary is deleted before being replaced, so repeated calls do not leave it
    // allocated.
    if (pendingReport != null) {
      pendingReport.delete();
    }
    pendingReport = bld.build();
  }

  /**
   * Under lock, the pending report is copied and marked as sent, so only the first caller queues
   * it. The queuing happens outside the lock. Because the flag is already set, the flushPending
   * call inside queueReport returns at once instead of recursing. Two entries are queued: the
   * messages[34] text, then the report under the messages[35] text.
   */
  public void flushPending() {
    NativeString report = null;

    synchronized (lock) {
      if (pendingReport != null) {
        if (pendingFlagged) {
          return;
        }
        pendingFlagged = true;
        report = pendingReport.copy();
      } else {
        return;
      }
    }

    if (report != null) {
      reportMessage(StatsReporter.messages[34]);

      NativeString str = NativeString.of(StatsReporter.messages[35]);
      queueReport(str, report);
      str.delete();
      report.delete();
    }
  }

  /**
   * Hook for subclasses to add text to throwable reports; it is called while holding lock.
   */
  protected void onBuildReport(MessageBuilder builder) {
  }

  /**
   * Worker loop. The cipher and both byte buffers live for the whole loop, and the buffers only
   * grow. Each pass waits for work; under lock it swaps the full batch for a spare, then sends
   * every message without holding the lock. Any error is reported once per batch, and the reply
   * identifier is stored for later passes. The loop ends when a stop is requested and nothing is
   * left to send, or when the worker has been cleared.
   */
  public void run() {
    Cipher cipher = Cipher.obtain(StatsReporter.MAX_LINE_LENGTH);
    byte[] plainBytes = new byte[0];
    byte[] encryptedBytes = new byte[0];

    ReportWorker.pause(500L);

    ReportBatch spare = null;
    for (;;) {
      URL url = null;
      ReportBatch msgs = null;
      boolean running;

      if (spare == null) {
        spare = ReportBatch.obtain();
      }
      NativeString descr = null;

      synchronized (lock) {
        running = worker != null;
        if (running) {
          // With nothing to send, or no base URL, a requested stop releases the spare, the cipher
          // and this instance back to the pool. Otherwise the thread waits up to WAIT_TIMEOUT_MS
          // and checks again.
          if (batch.isEmpty() || baseUrl == null) {
            if (stopRequested) {
              spare.delete();
              cipher.delete();
              delete();
              return;
            }
            try {
              Thread.yield();
              lock.wait(WAIT_TIMEOUT_MS);
            } catch (InterruptedException err) {
            }
            continue;
          }

          url = baseUrl;
          msgs = batch;
          batch = spare;
          spare = null;

          if (lastReport != null) {
            descr = lastReport;
          }
        }
      }

      if (!running) {
        // The worker is gone: release the spare batch and the cipher, then end.
        if (spare != null) {
          spare.delete();
        }
        cipher.delete();
        return;
      }

      // Copied so this pass owns its own instance. It may replace that instance with a value from
      // a reply and must delete it afterwards.
      if (descr != null) {
        descr = descr.copy();
      }

      if (listener != null) {
        listener.beforeSend(url, descr);
      }

      Throwable error = null;
      NativeIterator it = msgs.iterator();
      while (it.hasNext()) {
        NativeString msg = (NativeString) it.next();
        // Each message is removed before sending, so a failed message is never retried.
        it.remove();

        try {
          int size = msg.length();

          // For example, a 250-byte message with a 200-byte buffer allocates a new 350-byte
          // buffer.
          if (plainBytes.length < size) {
            plainBytes = new byte[size + MAX_SEND_CHUNK];
          }
          msg.getBytes(0, size, plainBytes, 0);

          int encryptedSize = cipher.outputLength(plainBytes, size);

          if (encryptedBytes.length < encryptedSize) {
            encryptedBytes = new byte[encryptedSize + MAX_SEND_CHUNK];
          }
          // On failure the message is freed and the IOException is caught below, recording the
          // error; the loop moves on to the next message.
          if (!cipher.encrypt(StatsReporter.keyCipher, plainBytes, size, encryptedBytes)) {
            msg.delete();
            throw new IOException(StatsReporter.messages[6]);
          }

          // The query suffix is built from keyPrimary, keySession, keyVersion and keyEnd, then an
          // optional keyLatency parameter carrying the last identifier, then a keyTime parameter
          // set to a random int from 0 to 9999.
          NativeString encodedMsg = ReportEncoder.encode(encryptedBytes, encryptedSize);
          MessageBuilder request = MessageBuilder.obtain();
          request.append(StatsReporter.keyPrimary);
          request.append(StatsReporter.keySession);
          request.append(StatsReporter.keyVersion);
          request.append(StatsReporter.keyEnd);

          if (descr != null) {
            request.append(StatsReporter.keySeparator);
            request.append(StatsReporter.keyLatency);
            request.append(StatsReporter.keyEnd);
            request.append(descr.toString());
          }

          request.append(StatsReporter.keySeparator);
          request.append(StatsReporter.keyTime);
          request.append(StatsReporter.keyEnd);
          request.appendInt((int) (Math.random() * 10000.0));

          msg.delete();

          NativeString suffix = request.build();
          String suffixStr = suffix.toString();
          suffix.delete();
          String encodedStr = encodedMsg.toString();
          encodedMsg.delete();

          if (url != null) {
            long millis = System.currentTimeMillis();
            // The suffix is resolved against baseUrl, and the encoded ciphertext is sent as the
            // request body.
            URL reportUrl = new URL(url, suffixStr);
            URLConnection conn = reportUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.setRequestProperty(StatsReporter.messages[5], StatsReporter.messages[4]);

            // A failed write is recorded, but the response is still read.
            try {
              PrintWriter out = new PrintWriter(conn.getOutputStream());
              out.print(encodedStr);
              out.flush();
            } catch (Throwable err) {
              error = err;
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
              int pos2;
              int pos3;
              int pos4;
              NativeString line;

              // Reads only the first reply line. It finds keyLatency, then keyCount after it, then
              // keyLabel after that. The text between the end of keyCount and the start of
              // keyLabel becomes the new identifier, only if it is non-empty. For example, if
              // keyCount ends at index 12 and keyLabel starts at 20, the eight characters in 12 to
              // 19 are taken.
              line = NativeString.of(in.readLine());
              pos2 = line.indexOf(StatsReporter.keyLatency);
              if (pos2 >= 0) {
                pos2 += StatsReporter.keyLatency.length();
                pos3 = line.indexOf(StatsReporter.keyCount, pos2);
                if (pos3 >= 0) {
                  pos3 += StatsReporter.keyCount.length();
                  pos4 = line.indexOf(StatsReporter.keyLabel, pos3);
                  if (pos4 > pos3) {
                    if (descr != null) {
                      descr.delete();
                    }
                    descr = line.substring(pos3, pos4);
                  }
                }
              }
              line.delete();
            } catch (Throwable err) {
              error = err;
            }
            in.close();

            // Covers connect, write and read, and is written into every message queued afterwards.
            lastElapsedMs = System.currentTimeMillis() - millis;

            if ((listener != null) && (error == null)) {
              listener.recordLatency((int) lastElapsedMs);
            }
          }
        } catch (IOException err) {
          error = err;
        }
      }

      // The drained batch is released rather than reused, and the next pass obtains a fresh spare.
      it.delete();
      msgs.delete();

      // error holds only the last failure recorded in this batch. It is sent as a separate
      // request.
      if (error != null) {
        NativeString errText = NativeString.of(error.toString());
        sendReport(url, descr, errText);
        errText.delete();
      }

      // The identifier is kept under lock for the next pass, and the local copy is then freed.
      try {
        synchronized (lock) {
          if (descr != null) {
            if (lastReport != null) {
              lastReport.delete();
            }
            lastReport = descr.copy();
          }
        }

        if (descr != null) {
          descr.delete();
        }
      } catch (Throwable err) {
      }

      // In periodic mode, each pass pauses five seconds and then calls tick, but only if a
      // listener exists.
      if (listener != null) {
        if (periodic) {
          ReportWorker.pause(5000L);
          listener.tick();
        }
      }
    }
  }

  protected void onLatency(int millis) {
    if (listener != null) {
      listener.update(millis);
    }
  }

  /**
   * Sends one error report. The query has the same prefix as run's requests plus a keyError
   * parameter whose value is the encrypted, encoded error text; if encoding fails, messages[31] is
   * used instead. The request has no body, and one reply line is read and discarded. Every failure
   * is swallowed, and the cipher is always released.
   */
  private void sendReport(URL url, NativeString descr, NativeString errorText) {
    Cipher cipher = Cipher.obtain(StatsReporter.MAX_LINE_LENGTH);

    try {
      MessageBuilder request = MessageBuilder.obtain();
      request.append(StatsReporter.keyPrimary);
      request.append(StatsReporter.keySession);
      request.append(StatsReporter.keyVersion);
      request.append(StatsReporter.keyEnd);

      if (descr != null) {
        request.append(StatsReporter.keySeparator);
        request.append(StatsReporter.keyLatency);
        request.append(StatsReporter.keyEnd);
        request.append(descr.toString());
      }

      request.append(StatsReporter.keySeparator);
      request.append(StatsReporter.keyTime);
      request.append(StatsReporter.keyEnd);
      request.appendInt((int) (Math.random() * 10000.0));

      request.append(StatsReporter.keySeparator);
      request.append(StatsReporter.keyError);
      request.append(StatsReporter.keyEnd);

      MessageBuilder err = MessageBuilder.obtain();
      err.append(StatsReporter.messages[32]);
      err.append(errorText);
      err.append("");

      NativeString str1 = err.build();
      try {
        int size = str1.length();

        // Unlike run, this method allocates fresh buffers on each call.
        byte[] buf = new byte[size + MAX_SEND_CHUNK];
        str1.getBytes(0, size, buf, 0);
        str1.delete();

        int len = cipher.outputLength(buf, size);

        byte[] out = new byte[len + MAX_SEND_CHUNK];

        if (!cipher.encrypt(StatsReporter.keyCipher, buf, size, out)) {
          throw new IOException(StatsReporter.messages[6]);
        }

        str1 = ReportEncoder.encode(out, len);
      } catch (Throwable err1) {
        str1 = NativeString.of(StatsReporter.messages[31]);
      }

      request.append(str1);
      str1.delete();

      str1 = request.build();
      String suffix = str1.toString();
      str1.delete();

      URL reportUrl = new URL(url, suffix);
      URLConnection conn = reportUrl.openConnection();
      conn.setDoOutput(false);
      conn.setDoInput(true);
      conn.setUseCaches(false);

      conn.setRequestProperty(StatsReporter.messages[5], StatsReporter.messages[4]);

      BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      in.readLine();
      in.close();
    } catch (Throwable err) {
    }

    cipher.delete();
  }

  public static StatsReporter getInstance() {
    return (StatsReporter) pool.obtain();
  }

  public void delete() {
    pool.release(this);
  }

  /**
   * Prepares a pooled instance: a fresh batch, cleared flags and a new listener.
   */
  public void reuse() {
    batch = ReportBatch.obtain();
    stopRequested = false;
    periodic = false;
    pendingFlagged = false;
    listener = new ReportListener(this, null);
  }

  /**
   * Shuts down the listener and, under lock, releases the worker, both URLs, the batch and both
   * stored reports. Afterwards start returns false until setServerUrl is called again.
   */
  public void recycle() {
    if (listener != null) {
      listener.shutdown();
    }

    synchronized (lock) {
      if (worker != null) {
        worker.delete();
      }
      worker = null;
      serverUrl = null;
      baseUrl = null;

      batch.clear();
      batch.delete();
      batch = null;

      if (lastReport != null) {
        lastReport.delete();
        lastReport = null;
      }

      if (pendingReport != null) {
        pendingReport.delete();
        pendingReport = null;
      }
    }
  }

  /**
   * sendReportFor, getRetryDelay, isStopRequested and getLongDelay give other classes in the
   * package access to private members.
   */
  static void sendReportFor(StatsReporter reporter, URL url, NativeString descr, NativeString errorText) {
    reporter.sendReport(url, descr, errorText);
  }

  static long getRetryDelay() {
    return RETRY_DELAY_MS;
  }

  static boolean isStopRequested(StatsReporter reporter) {
    return reporter.stopRequested;
  }

  static long getLongDelay() {
    return LONG_DELAY_MS;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
   * same message.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException err) {
      throw new NoClassDefFoundError(err.getMessage());
    }
  }

  /**
   * Returns the array unchanged unless it has exactly one char; in that case the char is XORed
   * with 0x3a. The loop body always returns on its first pass.
   */
  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2 || length == 0) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x3a;
    return chars;
  }

  /**
   * XORs each char with a key chosen by index mod 5 from a cycle of five values, then interns the
   * result. For example, index 6 gives 6 % 5 = 1 and key 73. The length check keeps the do-while
   * off arrays with no chars.
   */
  private static String decodeString(char[] chars) {
    int i = 0;
    if (chars.length > 0) do {
      int key;
      switch (i % 5) {
        case 0:
          key = 7;
          break;
        case 1:
          key = 73;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 71;
          break;
        default:
          key = 58;
          break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

}
