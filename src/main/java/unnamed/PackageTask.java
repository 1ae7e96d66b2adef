/*
 * ExportJob subclass with a package-private constructor that only forwards its arguments.
 */
package unnamed;

public final class PackageTask extends ExportJob {
	PackageTask(ViewState viewState, ViewModel viewModel) {
		super(viewState, viewModel);
	}
}
