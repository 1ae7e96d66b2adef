/*
 * Background thread that asks the user to choose parsers, then registers them and moves the wizard
 * on. If nothing is chosen, the wizard goes back. Otherwise the parsers go to the front of
 * AppConfig.registeredParsers in their chosen order, the selected option takes the first parser's
 * name, and goNext runs on the event thread through UpdateUiRunnable.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;

import java.util.Set;

import javax.swing.SwingUtilities;

final class WizardParserChoiceThread extends Thread {
	private NewParserDialog parserChooser=null;
	private int progress=-1;
	private Set keys=null;
	final OpenLogsWizard panel;
	
	WizardParserChoiceThread(OpenLogsWizard panel, String name,
	    NewParserDialog parserChooser, int progress, Set keys) {
		super(name);
		this.panel=panel;
		this.parserChooser=parserChooser;
		this.progress=progress;
		this.keys=keys;
	}
	
	@Override
	public final void run() {
		LogParser[] parsers=
		        parserChooser.chooseParser(progress, keys);
		
		if ((parsers == null) || (parsers.length == 0)) {
			panel.goBack();
			return;
		}
		
		// Insert the chosen parsers at the head of the list,
		// keeping their order:
		int pos=0;
		// pos keeps the chosen order at the head, so choosing A then B in front of an existing X
		// gives A, B, X.
		for (LogParser lp : parsers) {
			AppConfig.registeredParsers.add(pos++,
			        new ParserDescriptor(lp));
		}
		
		panel.selectedOption.getInfo().data=parsers[0].getName();
		
		SwingUtilities.invokeLater(new UpdateUiRunnable(this));
	}
}
