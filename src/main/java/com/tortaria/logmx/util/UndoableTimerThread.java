/*
 * Runs UndoableTimer's task: waits for a trigger, waits out the delay, then runs the task unless
 * cancel() came meanwhile; exceptions are printed and the loop never ends.
 */
package com.tortaria.logmx.util;

final class UndoableTimerThread extends Thread {

    private UndoableTimer owner = null;
    private long delay = 0L;
    private Runnable task;

    UndoableTimerThread(final UndoableTimer owner, String name, final long delay, final Runnable task) {
        super(name);
        this.owner = owner;
        this.delay = delay;
        this.task = task;
    }

    @Override
    public final void run() {

        while (true) {
            try {
                synchronized (owner.triggerLock) {
                    // The flag check keeps a cancel() sent before this wait from being lost.
                    if (!owner.triggered) {
                        owner.triggerLock.wait();
                    }
                }

                owner.cancelled = false;
                owner.triggered = false;
                synchronized (owner.delayLock) {
                    // A cancel() here wakes the wait early and skips the task, and because it also
                    // sets triggered again, the delay restarts.
                    owner.delayLock.wait(delay);
                }

                if (!owner.cancelled) {
                    try {
                        task.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                owner.cancelled = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
