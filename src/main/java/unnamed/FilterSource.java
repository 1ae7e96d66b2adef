/*
 * Base for the log sources that readFrom builds from JSON kinds 0, 1 and 2, each carrying a shared
 * MergeSettings entry. listEntries turns a source into per-file settings. The entry is stored
 * either as an "@"-separated string, which appendTo writes and parseEntry reads back field by
 * field, or as JSON through writeTo and readFrom.
 */
package unnamed;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.ConfigValues;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.util.DialogUtils;

public abstract class FilterSource implements Bundleable {
	
	protected MergeSettings entry = null ;

	@Override
	public abstract Object clone();
	public abstract String getPath();
	public abstract void setPath(String path);
	
	abstract int getKind();

	public final List<MergeSettings> listEntries( Window parent, boolean applyDefaultOptionsToOjdbcLogs ) {
		
				List<MergeSettings> ret = new ArrayList<MergeSettings>();
		MergeSettings rt = null ;
		
		// 1) If it's a BOOK or URL item, return object as only item
		if (!(this instanceof DirectoryEntry)) {
			rt = entry.copy();
			rt.urlPattern = getPath();
			if (this instanceof Bookmark) {
				rt.label = ((Bookmark)this).getName();
			} 
			ret.add( rt );
		} 
		
		// 2) If it's a FOLDER, return one entry per file
		else {
			File f = new File( getPath() );
			File[] children = f.listFiles() ;
			// listFiles returns null when the path is not a readable directory; after the error
			// dialog the method still finishes and returns an empty list.
			if (children == null) {
				DialogUtils.showError("Unable to read directory \""+getPath()+
						"\".\nPlease make sure it exists and that you have " +
						"the rights to read it.", parent);
			} else {
				for (File file : children) {
					if (!file.isDirectory()) {
						rt = entry.copy();
						rt.urlPattern = file.getAbsolutePath() ;
						ret.add( rt );
					}
				}
			}
		}
		// 3) Turn on time merge for entries that don't have it yet
		if (applyDefaultOptionsToOjdbcLogs) {
			for (MergeSettings p : ret) {
				rt = p ;
				// Entries already time-merged keep their own size limit; only the others get
				// SMALL.
				if (!rt.timeMerge) {
					rt.timeMerge = true ;
					rt.sizeLimit = SizeLimit.SMALL ;
				}
			}
		}
		return ret ;
	}

	/**
	 * Rebuilds the fields appendTo writes; a null argument keeps the createDefault value, except
	 * the filter, which falls back to EncodingSettings.defaultSettings. The first three fields
	 * have "##separator_protect##" turned back into "@".
	 */
	protected static MergeSettings parseEntry( String eFilter, String sSize, 
			String sPaths, String sMerge, String sMergeType ) {
		
		MergeSettings ret = MergeSettings.createDefault() ;
	
		if (eFilter != null) {
			eFilter = eFilter.replaceAll("##separator_protect##", "@");
			ret.filter = EncodingSettings.parse( eFilter );
		} else {
			ret.filter =  EncodingSettings.defaultSettings ;
		}
		
		if (sSize != null) {
			sSize = sSize.replaceAll("##separator_protect##", "@");
			try {
				// "0" is how appendTo records time merge as off. For any other value timeMerge is
				// set before valueOf runs, so an unrecognised size name still leaves time merge
				// on, with the limit falling back to SMALL.
				if (!sSize.equals( "0" )) {
					ret.timeMerge = true ;
					ret.sizeLimit = SizeLimit.valueOf(sSize) ;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace() ; 
				ret.sizeLimit = SizeLimit.SMALL ;
			}
		} 
		
		if (sPaths != null) {
			sPaths = sPaths.replaceAll("##separator_protect##", "@");
			ret.paths  = ConfigValues.splitWithPlaceholder( sPaths 
					,"\u00a3" 
					,"+sep+" ) ;
		}
		
		// StringBuilder.append writes "null" for a null value, so that text counts as absent; an
		// unknown name is logged and the default kept.
		if (sMerge != null && !sMerge.equals( "null" )) {
			try {
				ret.mergeType = MergeMode.valueOf(sMerge) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (sMergeType != null && !sMergeType.equals( "null" )) {
			try {
				ret.mergeSubtype = MergeType.valueOf(sMergeType) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ret ;
	}

	/**
	 * Writes five "@"-separated fields: filter, size limit or "0" when time merge is off, paths,
	 * merge mode and merge type. An "@" inside the first three becomes "##separator_protect##", so
	 * splitting on "@" still gives five parts.
	 */
	protected final void appendTo( StringBuilder sb ) {
		
		sb.append( entry.filter.toString().replaceAll("@", "##separator_protect##") ).append( "@" );
		
		String str = entry.timeMerge ? entry.sizeLimit.toString() : "0" ; 
		sb.append( str.replaceAll("@", "##separator_protect##") ).append( "@" );
		
		str = ConfigValues.joinReplacing( entry.paths
				,"\u00a3"
				,"+sep+" ) ; 
		sb.append( str.replaceAll("@", "##separator_protect##") ).append( "@" );
		
		sb.append( entry.mergeType ).append( "@" ).append( entry.mergeSubtype );
	}

	/**
	 * Picks the subclass from "t", throwing on any value but 0, 1 or 2, then fills its entry from
	 * "o"; a missing m keeps the default merge mode, while a missing ts or mt gives null.
	 */
	static public FilterSource readFrom( JsonObject jo ) {
		FilterSource source = null ;
		int type = jo.getInt( "t" ) ;
		if (type == 0) {
			source = Bookmark.readFrom2( jo );
		} else if (type == 1) {
			source = UrlItem.fromBundle( jo );
		} else if (type == 2) {
			source =  DirectoryEntry.fromBundle( jo );
		} else throw new RuntimeException("Not a valid WET in FJ");
		JsonObject jo2 = jo.getObject( "o" );
		MergeSettings p = MergeSettings.createDefault() ; ;
		p.filter = EncodingSettings.fromBundle( jo2.getObject("e") );
		p.timeMerge = jo2.getBoolean("tm") ;
		String s = jo2.getString("ts");
		p.sizeLimit = s == null ? null : SizeLimit.valueOf(s) ;
		List<String> al = ConfigValues.jsonArrayToStrings( jo2.getArray("a") );
		p.paths = al ;
		s = jo2.getString("m");
		p.mergeType = s == null ? p.mergeType : MergeMode.valueOf(s) ;
		s = jo2.getString("mt");
		p.mergeSubtype = s == null ? null : MergeType.valueOf(s) ;
		source.entry = p ;
		return source ;
	}
	/**
	 * Stores the entry under "o" and the subclass kind under "t", the two keys readFrom reads
	 * back.
	 */
	protected final void writeTo( JsonObject jo ) {
		jo.put( "o", entry.toBundle() ) ;
		jo.put( "t", this.getKind() ) ;
	}

	public final MergeSettings getEntry() {
		return entry;
	}
}
