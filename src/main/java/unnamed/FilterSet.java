/*
 * Holds an ordered list of log filters plus a display name built from them by describeFilters, and
 * converts the set to and from one config string. parse splits with the same "/" separator and
 * "-@-@@" placeholder that toString joins with, and equality and clone both work through the
 * derived name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.business.LogFilter;

public final class FilterSet {
	
	private List<LogFilter> entries = null ;
	private String name = null ;
	
	public FilterSet( List<LogFilter> entries) {
		this.entries = entries ;
		name = unnamed.LogFilter.describeFilters( this.entries ) ; 
	}
	
	public static FilterSet parse( String value) {
		List<String> values = ConfigValues.splitWithPlaceholder(value, "/", "-@-@@");
		List<LogFilter> filters = new ArrayList<LogFilter>( values.size() ) ;
		String s = null ;
		LogFilter filter = null ;
		for (String v : values) {
			// Entries that LogFilter.parse returns null for are skipped rather than failing the
			// whole set.
			if ((filter = LogFilter.parse( v )) != null) {
				filters.add( filter ) ;
			}
		}
		// An input with no parseable entry yields null instead of an empty set.
		if (filters.isEmpty()) {
			return null ;
		}
		return new FilterSet( filters );
	}
	
	@Override
	public final String toString() {
		return ConfigValues.joinReplacing( entries, "/", "-@-@@");
	}
	
	@Override
	public final boolean equals( Object o) {
		if (o == null || !(o instanceof FilterSet)) return false ;
		// Two sets are equal when their derived names match, whatever lists they hold.
		return name.equals( ((FilterSet)o).name );
	}
	
	@Override
	public final Object clone() {
		List<LogFilter> newEntries = new ArrayList<LogFilter>( entries.size() ) ;
		for (LogFilter filter : entries) {
			newEntries.add( (LogFilter)filter.clone() ) ;
		}
		FilterSet ret = new FilterSet( newEntries ) ;
		// Replaces the name the constructor just derived from the cloned filters with this set's
		// name.
		ret.name = name;
		return ret ;
	}

	public final List<LogFilter> getEntries() {
		return entries;
	}

	public final String getName() {
		return name;
	}
}
