package unnamed;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays the sound files of alerts, one at a time: {@link #play(String)} returns once the
 * sound is over.
 */
public final class SoundPlayer {

	private static final SoundPlayer instance = new SoundPlayer();

	private SoundPlayer() {
	}

	public static SoundPlayer getInstance() {
		return instance;
	}

	/**
	 * Plays the given audio file (formats read by javax.sound: WAV, AU, AIFF...).
	 */
	public final synchronized void play(String fileName) throws Exception {
		AudioInputStream stream = AudioSystem.getAudioInputStream(new File(fileName));
		try {
			Clip clip = AudioSystem.getClip();
			final Object done = new Object();
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP) {
					synchronized (done) {
						done.notifyAll();
					}
				}
			});
			clip.open(stream);
			try {
				synchronized (done) {
					clip.start();
					done.wait(clip.getMicrosecondLength() / 1000 + 1000);
				}
			} finally {
				clip.close();
			}
		} finally {
			stream.close();
		}
	}
}
