package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMXMain;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class RaiseWindowTask implements Runnable
{
	final MainWindow window;

	RaiseWindowTask(MainWindow window) {
		this.window = window;
	}


	@Override
	public final void run() {
		if (LogMXMain.getInstance().isConsoleMode())
			return;

		// Restore divider locations if window state is maximized
		if (AppConfig.windowState == JFrame.MAXIMIZED_VERT + JFrame.MAXIMIZED_HORIZ)
			SwingUtilities.invokeLater(new RelayoutTask(this));

		final int outerDividerLocation = this.window.outerSplit.getDividerLocation();
		final int innerDividerLocation = this.window.innerSplit.getDividerLocation();
		final int maxLocation = this.window.innerSplit.getMaximumDividerLocation();

		// If both split panes are collapsed, the view is maximized (restoring expands them)
		if (outerDividerLocation <= 5 && innerDividerLocation >= maxLocation)
			this.window.toolBar.setScrolling(false, true);
		// Else if only the inner panel is collapsed, the view is minimized
		else if (innerDividerLocation < 20)
			this.window.toolBar.setScrolling(true, false);

		// Raise window -- show and give it focus again
		OpenLogDialog.getInstance(true);
		this.window.toFront();
		this.window.requestFocus();
		this.window.requestFocusInWindow();
	}

}
