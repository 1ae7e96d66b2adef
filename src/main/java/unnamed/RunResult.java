/*
 * Outcome type returned by execute in ExportJob subclasses such as FailingTask.
 */
package unnamed;

public enum RunResult {
	OK,
	ABORTED,
	ERROR
}
