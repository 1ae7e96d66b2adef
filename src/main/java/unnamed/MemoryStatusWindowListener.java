package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.tortaria.logmx.AppConfig;

final class MemoryStatusWindowListener extends WindowAdapter {

	private MemoryStatusPanel status;
	
	MemoryStatusWindowListener(MemoryStatusPanel status) {
		this.status = status;
	}

	/**
	* When the user closes the window of the detached memory status
	* panel, the panel is marked as hidden and the window is disposed.
	*/
	@Override
	public final void windowClosing(WindowEvent e) {
		if (status.attached) {
			AppConfig.showMemStatusPanel = false;
			MainWindow.getInstance().getViewMenu().updateMemStatusText();
		}
		status.closeWindow();
	}
}
