/*
 * Keeps showing the animator's icons one by one on its label, pausing frameDelay milliseconds
 * after each frame and loopDelay after each full pass, until its thread is interrupted.
 */
package com.tortaria.logmx.util.gui;

/**
 * Animation class, as a runnable, that displays animation frames until interrupted.
 */
final class AnimationRunnable implements Runnable {

    /** The associated GUI. */
    private AnimatedIconLabel animator = null;

    AnimationRunnable(AnimatedIconLabel animatorIn) {
        this.animator = animatorIn;
    }

    final public void run() {
        while (true) {
            try {
                for (int i = 0; i < this.animator.icons.length; i++) {
                    // The flag is checked before each frame; an interrupt that arrives during a
                    // sleep throws instead, and the catch below also ends the loop.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    this.animator.label.setIcon(this.animator.icons[i]);
                    Thread.sleep(this.animator.frameDelay);
                }
                Thread.sleep(this.animator.loopDelay);
            } catch (final InterruptedException IE) {
                break;
            }
        }
    }
}
