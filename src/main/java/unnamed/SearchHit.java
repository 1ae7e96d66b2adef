package unnamed;

import com.tortaria.logmx.business.LogEntry;

/**
 * A single search match: the {@link ViewModel} and the {@link LogEntry} where it
 * occurred, the matching field and the interval of the match in that field.
 */
public final class SearchHit
{
	/** the {@link ViewModel} where this hit occurred */
	private final ViewModel context;

	/** the entry for this hit */
	private final LogEntry entry;

	/** The field where the hit occurred */
	private final ColumnKey field;

	/** The start and end positions of the hit. */
	private final int[] interval = new int[2];

	/**
	 * Constructor.
	 *
	 * @param ctxID the ctx id
	 * @param entry the entry
	 * @param field the field
	 * @param offsetStart the offset start
	 * @param offsetEnd the offset end
	 */
	public SearchHit(ViewModel ctxID, LogEntry entry, ColumnKey field, int offsetStart, int offsetEnd)
	{
		this.context = ctxID;
		this.entry = entry;
		this.field = field;
		this.interval[0] = offsetStart;
		this.interval[1] = offsetEnd;
	}

	/** @return the context */
	public final ViewModel getContext() { return this.context; }

	/** @return the entry */
	public final LogEntry getEntry() { return this.entry; }

	/** @return the field */
	public final ColumnKey getField() { return this.field; }

	/** @return the interval */
	public final int[] getInterval() { return this.interval; }

	/** {@inheritDoc} */
	@Override
	public final String toString() {
		return "ctxID=" + this.context + ", entry=" + this.entry + ", field="
				+ this.field + ", interval=[" + this.interval[0] + ";"
				+ this.interval[1] + "]";
	}
}
