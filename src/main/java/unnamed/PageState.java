package unnamed;

//* Wrapper used for tagging values
public final class PageState {
	int pageId = -1;
	Object data = -1;
	PageState(int pageId, Object data) {
		this.pageId = pageId;
		this.data = data;
	}
}
