package com.tortaria.logmx.util;

public final class UndoableTimer {

    boolean cancelled = false;
    boolean triggered = false;

    final Object triggerLock = new Object();
    final Object delayLock = new Object();

    public UndoableTimer(long delay, String name, Runnable task) {

        UndoableTimerThread undoableTimerThread =
                new UndoableTimerThread(this, new StringBuilder("LogMX_UndoableTimerTask_").append(name).toString(), delay, task);
        undoableTimerThread.start();
    }


    /**
     * (Re)starts the delay: a run still waiting for its delay is dropped, and the task
     * runs once the delay has passed without another call.
     **/
    public final void cancel() {
        triggered = true;
        cancelled = true;

        synchronized (delayLock) {
            delayLock.notify();
        }

        synchronized (triggerLock) {
            triggerLock.notify();
        }
    }

}
