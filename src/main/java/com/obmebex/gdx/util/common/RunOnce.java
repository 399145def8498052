/*
 * Runs its task at most once; ran is set before running, so a task that throws still counts as
 * run, and a null task never runs.
 */
package com.obmebex.gdx.util.common;

/**
 * 执行一次性任务
 */
public class RunOnce {

    private boolean ran = false;

    private Runnable task;

    public RunOnce(Runnable runnable) {
        this.task = runnable;
    }

    public void runOnce() {
        if (this.task != null && !this.ran) {
            this.ran = true;
            this.task.run();
        }
    }

    public boolean hasRun() {
        return this.ran;
    }

}
