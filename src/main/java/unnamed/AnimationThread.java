/*
 * Fades the About dialog's logo in and out on a background thread until stopped, by stepping
 * logoPanel's opacity and repainting it. pauseAnimation freezes the logo at full opacity.
 * resumeAnimation restarts it from full opacity, fading out. stopAnimation ends the loop.
 */
package unnamed;

final class AnimationThread extends Thread {
	private volatile boolean running = true;
	
	private volatile boolean paused = false;
	private final Object lock = new Object();
	
	private AboutDialog dialog;
	
	public AnimationThread(AboutDialog dialog) {
		super("LogMX_AnimThread");
		this.dialog = dialog;
	}
	
	public final synchronized void run() {
		float opacity = 0;
		float step = 0.01f;
		float statingStep = step;
		int sleepTime = 8;
		
		while(running == true) {
			dialog.logoPanel.setOpacity(opacity);
			dialog.logoPanel.repaint();
			
			// With a step of 0.01 every 8 ms, one fade takes about 100 frames, just under a
			// second; at full opacity the thread holds for 2 seconds.
			opacity += step;

			// Fully opaque: reverse direction and hold for a while
			if(opacity > 1) {
				step = -statingStep;
				opacity = 1;
				sleepTime = 2000;
			// Fully transparent: reverse direction
			} else if(opacity < 0) {
				step = statingStep;
				opacity = 0;
			}

			try {
				sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			sleepTime = 8; // Reset default tempo
			
			// Pause the animation
			if(paused == true) {
				try {
					dialog.logoPanel.setOpacity(1);
					dialog.logoPanel.repaint();

					synchronized(lock) {
						// The loop guards against spurious wakeups; stopAnimation clears running
						// and notifies, so a paused thread exits as well.
						while(paused && running) {
							lock.wait();
						}
					}
					
					paused = false;
					opacity = 1;
					step = -Math.abs(step);
				} catch (InterruptedException e) {}
			}
		}
	}
	
	public final void stopAnimation() {
		this.running = false;
		synchronized(lock) {
			lock.notifyAll();
		}
	}

	public final void pauseAnimation() {
		synchronized(lock) {
			if(paused) return;
			paused = true;
		}
	}
	
	public final void resumeAnimation() {
		synchronized(lock) {
			if(paused == false) return;
			paused = false;
			lock.notifyAll();
		}
	}
}
