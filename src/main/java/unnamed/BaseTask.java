/*
 * ExportJob subclass that adds nothing of its own; ExtendedTask builds on it.
 */
package unnamed;

public class BaseTask extends ExportJob {
	BaseTask(ViewState viewState, ViewModel viewModel) {
		super(viewState, viewModel);
	}
}
