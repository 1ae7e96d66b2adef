package unnamed;

/**
 * Thrown when the deletion or the flush of a set of files (e.g. the files of a
 * merged view) succeeded for some of them only. The message reports one line per
 * failed file, and the counts tell how many files were tried and how many of them
 * were deleted (or flushed).
 */
public final class FileDeleteException extends RuntimeException {

	/**
	 * Number of files the operation was tried on
	 */
	private final int total;

	/**
	 * Number of files the operation succeeded for
	 */
	private final int successCount;

	public FileDeleteException(final String message, final int total, final int successCount) {
		super(message);
		this.total = total;
		this.successCount = successCount;
	}

	public final int getTotal() {
		return total;
	}

	public final int getSuccessCount() {
		return successCount;
	}
}
