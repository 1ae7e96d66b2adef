package unnamed;

/**
 * Thread that cyclically alternates both the texts.
 *
 */
final class BannerRotateThread extends Thread {

	/**
	 * The instance of the outer class
	 */
	private EvaluationBanner banner;

	/**
	 * Constructor for the class
	 * 
	 * @param banner the instance of the outer class
	 * @param name the name of the thread
	 */
	BannerRotateThread(final EvaluationBanner banner, final String name) {
		super(name);
		this.banner = banner;
	}

	/**
	 * From java.lang.Runnable:<br/>
	 * Starts the alternation between both panes.
	 */
	public final void run() {
		while (true) {
			try {
				sleep(1000 * 40);
				this.banner.cards.show(this.banner, "1");
				sleep(1000 * 5);
				this.banner.cards.show(this.banner, "0");
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}
}
