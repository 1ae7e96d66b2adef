package com.tortaria.logmx.business;

import java.util.List;
import java.util.Objects;

import unnamed.ColumnKey;
import unnamed.SearchScope;

/**
 * Constraints of a search in the entries of a tab, as set in the Find dialog.
 * Two queries are equal when all their constraints are.
 */
public final class SearchQuery {

	private final String text;
	private final SearchScope scope;
	private final List<ColumnKey> fields;
	private final boolean caseSensitive;
	private final boolean regex;
	private final boolean allFiles;
	private final boolean wrap;
	private final boolean useSelection;
	/** 0: results in the current tab, 1: found entries marked, 2: results in a new tab */
	private final int resultMode;

	public SearchQuery(String text, SearchScope scope, List<ColumnKey> fields, boolean caseSensitive,
			boolean regex, boolean allFiles, boolean wrap, boolean useSelection, int resultMode) {
		this.text = text;
		this.scope = scope;
		this.fields = fields;
		this.caseSensitive = caseSensitive;
		this.regex = regex;
		this.allFiles = allFiles;
		this.wrap = wrap;
		this.useSelection = useSelection;
		this.resultMode = resultMode;
	}

	public final String getText() {
		return text;
	}

	public final SearchScope getScope() {
		return scope;
	}

	/** @return the fields searched */
	public final List<ColumnKey> getPatterns() {
		return fields;
	}

	public final boolean isCaseSensitive() {
		return caseSensitive;
	}

	public final boolean isRegex() {
		return regex;
	}

	/** @return true to go on into the other opened files at either end of the hits ("Search in all opened files"); wrapping within a file is AppConfig.findOptionWrap */
	public final boolean isWrapAround() {
		return allFiles;
	}

	public final boolean isAllFiles() {
		return allFiles;
	}

	public final int getResultMode() {
		return resultMode;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof SearchQuery))
			return false;
		final SearchQuery q = (SearchQuery) other;
		return caseSensitive == q.caseSensitive && regex == q.regex && allFiles == q.allFiles
				&& wrap == q.wrap && useSelection == q.useSelection && resultMode == q.resultMode
				&& Objects.equals(text, q.text) && scope == q.scope && Objects.equals(fields, q.fields);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(text, scope, fields, caseSensitive, regex, allFiles, wrap, useSelection, resultMode);
	}
}
