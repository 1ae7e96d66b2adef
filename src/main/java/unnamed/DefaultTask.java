/*
 * Public ExportJob subclass that only forwards its constructor arguments.
 */
package unnamed;

public final class DefaultTask extends ExportJob {
	public DefaultTask(ViewState viewState, ViewModel viewModel) {
		super(viewState, viewModel);
	}
}
