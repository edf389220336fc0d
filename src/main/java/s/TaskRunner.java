package s;

import java.util.concurrent.ExecutorService;

/**
 * Runs a task on the given worker.
 */
public class TaskRunner {

    public static void execute(ExecutorService worker, Runnable task) {
        worker.execute(task);
    }
}
