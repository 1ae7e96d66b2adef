/*
 * Holds one statistics view's preferences and converts them to and from a single preferences
 * string. toString writes thirteen values in a fixed order and fromString reads them back by the
 * same positions, so the two must change together. Any parsing failure yields the shared default
 * instance, and clone gives the OK handling an independent copy with its own bounds rectangle.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import com.tortaria.logmx.PrefsCodec;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Settings for a statistics view.
 * This is to be saved and loaded from preferences.
 */
public final class StatsSettings {

	public StatisticsType type = null;
	
	/** Entries used as input for this graph */
	public EntryScope2 scope = null;
	
	/** Bounds of the window in which this graph is displayed, if any. */
	public Rectangle bounds = null; 
	
	/**
	 * Created lazily by getDefault() and shared by every caller, including fromString failures, so
	 * changes made to it affect all later defaults.
	 */
	private static StatsSettings defaultInstance = null;

	public boolean showGrid = true;

	public boolean showLabels = true;

	public boolean showValues = true;

	public boolean smooth = false;
	
	public boolean stacked = false;
	
	/**
	 * Stays null unless set; toString then writes "null", which GroupField.valueOf rejects on
	 * reading, so fromString returns the default instance.
	 */
	public GroupField mode = null;
	
	public boolean logScale = true;
	
	public boolean showLegend = true;

	public boolean tooltips = false;

	/**
	 * Same null handling as mode: a null style written out makes fromString fall back to the
	 * default instance.
	 */
	public SortField style = null;
	
	/**
	 * Creates settings for the given statistics type and entry scope.
	 */
	public StatsSettings(StatisticsType _type, EntryScope2 _scope) {
		this.type = _type;
		this.scope = _scope;
	}

	/**
	 * @return A textual value that can be saved and reloaded.
	 */
	@Override
	public final String toString() {
		
		final List<String> list = new ArrayList<String>();
		list.add(type.toString());
		list.add(scope.toString());
		// A missing window rectangle is written as the marker "no_rect" and left to
		// PrefsCodec.decodeRectangle on reading.
		list.add(bounds == null ? "no_rect" : PrefsCodec.encodeRectangle(bounds));
		// Booleans and enums are written through string concatenation, giving "true"/"false" and
		// enum names that fromString reads back with valueOf.
		list.add(showGrid + ""); 
		list.add(showLabels + "");
		list.add(showValues + "");
		list.add(smooth + "");
		list.add(stacked + "");
		list.add(mode + "");
		list.add(logScale + "");
		list.add(showLegend + "");
		list.add(tooltips + "");
		list.add(style + "");
		
		return PrefsCodec.joinValues(list);
	}

	public final static StatsSettings fromString(final String value) {
		try {
			final List<String> list = PrefsCodec.splitValues(value);
			final StatisticsType type = StatisticsType.valueOf(list.get(0));
			final EntryScope2 entryScope = EntryScope2.valueOf(list.get(1));
			final StatsSettings obj = new StatsSettings(type, entryScope);
			
			obj.bounds = PrefsCodec.decodeRectangle(list.get(2));
	
			if (obj.bounds != null) {
				// Restored bounds are passed through GuiUtils.clampToScreen together with the
				// 800x600 default rectangle.
				obj.bounds = GuiUtils.clampToScreen(obj.bounds, DefaultWindowBounds.defaultBounds);
			}
	
			// Boolean.valueOf yields false for any text other than "true" in any case, so a
			// corrupted flag reads as off instead of failing.
			obj.showGrid = Boolean.valueOf(list.get(3)).booleanValue();
			obj.showLabels = Boolean.valueOf(list.get(4)).booleanValue();
			obj.showValues = Boolean.valueOf(list.get(5)).booleanValue();
	
			obj.smooth = Boolean.valueOf(list.get(6)).booleanValue();
			obj.stacked = Boolean.valueOf(list.get(7)).booleanValue();
			obj.mode = GroupField.valueOf(list.get(8));
			obj.logScale = Boolean.valueOf(list.get(9)).booleanValue();
			obj.showLegend = Boolean.valueOf(list.get(10)).booleanValue();
			obj.tooltips = Boolean.valueOf(list.get(11)).booleanValue();
	
			obj.style = SortField.valueOf(list.get(12));
	
			return obj;
		} catch (Throwable T) {
			
			// Catching Throwable covers a list that is too short, an unknown enum name and any
			// other parsing error alike.
			T.printStackTrace();
			
			// return default instance to allow startup
			return getDefault();
		}
	}

	/**
	 * @return A singleton default instance of StatsSettings.
	 */
	public final static StatsSettings getDefault() {
		
		// Besides the field initializers, the default uses DISTRIBUTION over all entries with
		// EMITTER as both mode and style, so its toString output parses back.
		if (defaultInstance == null) {
			defaultInstance = new StatsSettings(StatisticsType.DISTRIBUTION, EntryScope2.ALL_ENTRIES);
			defaultInstance.mode = GroupField.EMITTER;
			defaultInstance.style = SortField.EMITTER;
		}
		
		return defaultInstance;
	}
	
	/**
	 * @return A copy of this.
	 */
	@Override
	protected final Object clone() {
		// Enums are shared, but bounds is copied into a new Rectangle so the copy and the original
		// can change independently.
		final StatsSettings clonedCopy = new StatsSettings(this.type, this.scope);
		
		clonedCopy.bounds = this.bounds == null ? null : new java.awt.Rectangle(this.bounds);
		clonedCopy.showGrid = this.showGrid;
		clonedCopy.showLabels = this.showLabels;
		clonedCopy.showValues = this.showValues;
		
		clonedCopy.smooth = this.smooth;
		clonedCopy.stacked = this.stacked;
		clonedCopy.mode = this.mode;
		clonedCopy.logScale = this.logScale;
		clonedCopy.showLegend = this.showLegend;
		clonedCopy.tooltips = this.tooltips;
		
		clonedCopy.style = this.style;
		
		return clonedCopy;
	}
	
}
