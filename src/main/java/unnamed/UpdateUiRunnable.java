package unnamed;

/**
 * Advances the wizard from the event dispatch thread once WizardParserChoiceThread has registered the
 * chosen parsers.
 */
final class UpdateUiRunnable implements Runnable {
	private WizardParserChoiceThread thread;
	
	UpdateUiRunnable(WizardParserChoiceThread thread) {
		this.thread=thread;
	}
	
	@Override
	public final void run() {
		thread.panel.goNext();
	}
}
