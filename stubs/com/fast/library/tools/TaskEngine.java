// Stand-in for the com.fast framework's task runner: written from the app's callers.
package com.fast.library.tools;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scheduled tasks run on a background timer thread.
 */
public class TaskEngine {

    private static final TaskEngine INSTANCE = new TaskEngine();
    private final Timer timer = new Timer("TaskEngine", true);

    public static TaskEngine getInstance() {
        return INSTANCE;
    }

    public void schedule(TimerTask task, long delay) {
        timer.schedule(task, delay);
    }
}
