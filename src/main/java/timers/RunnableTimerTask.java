package timers;

import java.util.TimerTask;

/**
 * A Timer's task that runs the given Runnable.
 */
public class RunnableTimerTask extends TimerTask {
    private final Runnable runnable;

    public RunnableTimerTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
