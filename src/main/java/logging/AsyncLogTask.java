/*
 * Runs LogWriter.write on the held writer as a Runnable task, and passes any thrown Exception to
 * FileLogger.logThrowable so none escapes run.
 */
package logging;

public final class AsyncLogTask implements Runnable {
    public final LogWriter writer;

    public AsyncLogTask(LogWriter writer) {
        this.writer = writer;
    }

    @Override
    public final void run() {
        try {
            LogWriter.write(writer);
        } catch (Exception e) {
            FileLogger.logThrowable(e);
        }
    }
}
