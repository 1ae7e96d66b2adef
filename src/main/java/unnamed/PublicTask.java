/*
 * ExportJob subclass with a public constructor that adds no behaviour.
 */
package unnamed;

public final class PublicTask extends ExportJob {
	public PublicTask(ViewState viewState, ViewModel viewModel) {
		super(viewState, viewModel);
	}
}
