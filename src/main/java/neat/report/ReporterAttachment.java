/*
 * Installs a process-wide default uncaught-exception handler that forwards every uncaught
 * throwable to a StatsReporter's reportException.
 */
package neat.report;

class ReporterAttachment {
  private final StatsReporter reporter;

  ReporterAttachment(StatsReporter owner) {
    reporter = owner;
    attach(owner);
  }

  private final void attach(StatsReporter owner) {
    Thread.setDefaultUncaughtExceptionHandler((thread, thrown) -> owner.reportException(thrown));
  }

}
