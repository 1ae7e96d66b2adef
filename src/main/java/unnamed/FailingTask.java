/*
 * ExportJob subclass whose execute always throws ValidationException instead of returning a
 * RunResult.
 */
package unnamed;

public final class FailingTask extends ExportJob {
	FailingTask(ViewState viewState, ViewModel viewModel) {
		super(viewState, viewModel);
	}

	@Override
	public final RunResult execute() throws ValidationException {
		throw new ValidationException();
	}
}
