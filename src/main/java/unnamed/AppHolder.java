/*
 * Abstract base that stores one CommandLine for subclasses, fixed at construction.
 */
package unnamed;

import com.tortaria.logmx.CommandLine;

public abstract class AppHolder {
	protected final CommandLine app;

	protected AppHolder(CommandLine app) {
		this.app = app;
	}
}
