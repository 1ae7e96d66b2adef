/*
 * Queued runnable that moves keyboard focus to the calendar's month combo box.
 */
package unnamed;

final class FocusRequest implements Runnable {
	FocusRequest(CalendarPanel p) {
		this.owner = p;
	}
	
	@Override
	public final void run() {
		this.owner.monthBox.requestFocus();
	}
	
	private CalendarPanel owner = null;
}
