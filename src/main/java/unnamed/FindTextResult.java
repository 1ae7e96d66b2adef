/*
 * Outcome of a text search: found directly, found after wrapping, or not found.
 */
package unnamed;

public enum FindTextResult
{
	TEXT_FOUND_WITHOUT_WRAP,
	TEXT_FOUND_WITH_WRAP,
	NO_TEXT_FOUND,
}
