/*
 * BaseTask subclass that only forwards its arguments up to ExportJob.
 */
package unnamed;

public final class ExtendedTask extends BaseTask {
	ExtendedTask(ViewState viewState, ViewModel viewModel) {
		super(viewState, viewModel);
	}
}
