/*
 * Builds the options tab for the file reading encoding and the interface font, and tells the
 * dialog whether either was changed. The font combos start disabled; refresh starts a background
 * loader thread, and the fontsLoaded flag guards every font query until loading has completed.
 * loadFonts builds the shared list of fonts once. The filter combo then refills the font combo
 * from that list through FontFilterListener and FontListRefreshTask. snapshotSettings and
 * captureOriginalFont record the baselines that hasSettingsChanged and hasFontChanged compare
 * against.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.MultiValueMap;
import com.tortaria.logmx.util.WritingSystemSamples;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 *	"Fonts" tab of the options dialog: encoding used when reading files
 *	and font used by the LogMX user interface.
 */
public final class FontsOptionsPanel extends BasePanel {
	
	
	public FontsOptionsPanel(PreferencesDialog parent) {
		super(parent);
	}
	
	
	/**
	 * Stays null until buildPanel runs. applySettings checks for this, but getEncodingSettings,
	 * hasSettingsChanged and snapshotSettings need buildPanel to have run first.
	 */
	private EncodingChooserPanel encodingPanel = null;
	private EncodingSettings lastSettings = null;
	private Font originalFont = null;
	
	JComboBox<Font> fontCombo = new JComboBox<Font>();
	JComboBox<String> sizeCombo = new JComboBox<String>(sizeNames);
	JComboBox<String> filterCombo = new JComboBox<String>(filterNames);
	/**
	 * One font per family, each derived at 20 points. Null until loadFonts runs, which lets that
	 * method fill it only once.
	 */
	List<Font> allFonts = null;
	
	private JTextArea previewArea = null;
	JPanel fontsPanel = null;
	/**
	 * Stays false until the fonts are loaded, so getSelectedFont returns null and hasFontChanged
	 * returns false before then.
	 */
	boolean fontsLoaded = false;


	public final void buildPanel() {
		
		final EmptyBorder border = new EmptyBorder(10, 4, 10, 4);
		this.encodingPanel = new EncodingChooserPanel(false, border, 10);
		this.encodingPanel.populateEncodingCombo();
		this.encodingPanel.setBorder(new TitledBorder("Encoding to use when reading files"));

		// The combos stay disabled until the fonts are loaded.
		setFilterEnabled(false);
		
		FontComboRenderer fontComboRenderer = new FontComboRenderer(this);
		fontCombo.setRenderer(fontComboRenderer);
		// Nine rows, matching the nine filter names, so the whole list shows without scrolling.
		filterCombo.setMaximumRowCount(9);
		filterCombo.addItemListener(new FontFilterListener(this));
		
		EmptyBorder tabsBorder = new EmptyBorder(0, 10, 0, 0);
		JPanel topRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
		topRow.add(new JLabel("Font to use: "));
		topRow.add(fontCombo);
		topRow.add(new JLabel("    Font size: "));
		topRow.add(sizeCombo);
		topRow.setBorder(tabsBorder);

		JPanel bottomRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 10));
		bottomRow.add(new JLabel("Filter above list with compatible fonts filter: "));
		bottomRow.add(filterCombo);
		bottomRow.setBorder(tabsBorder);
		
		
		JPanel previewPanel = new JPanel(new BorderLayout(0, 0));
		JLabel iconLabel = new JLabel(GuiUtils.INFO_ICON);
		iconLabel.setVerticalAlignment(SwingConstants.TOP);
		previewArea = new JTextArea(
				"You may change this font if you have " + 
				"selected the right encoding above but " + 
				"some characters are still not displayed " +
				"correctly. If you don't know which font to choose, " + 
				"select \"SansSerif\" or \"Arial\".");
		previewArea.setEditable(false);
		previewArea.setLineWrap(true);
		previewArea.setWrapStyleWord(true);
		previewArea.setHighlighter(null);
		previewArea.setOpaque(false);
		previewArea.setBackground(previewPanel.getBackground());
		
		// Needs previewArea, so it must come after the text area is created.
		updatePreviewFont();
		
		previewPanel.add(iconLabel, BorderLayout.WEST);
		previewPanel.add(previewArea, BorderLayout.CENTER);
		
		
		fontsPanel = new JPanel(new BorderLayout(0, 0));
		fontsPanel.add(topRow, BorderLayout.NORTH);
		fontsPanel.add(bottomRow, BorderLayout.CENTER);
		fontsPanel.add(previewPanel, BorderLayout.SOUTH);
		fontsPanel.setBorder(new TitledBorder("Font to use for all LogMX graphical elements"));
		setLayout(new BorderLayout(0, 10));
		add(this.encodingPanel, BorderLayout.NORTH);
		add(fontsPanel, BorderLayout.CENTER);
		setBorder(new EmptyBorder(5, 5, 5, 5));
	}
	
	@Override
	public final void refresh() {
		// The wait cursor signals that the background font loading has started.
		this.fontsPanel.setCursor(GuiUtils.WAIT_CURSOR);
		(new LoadFontsThread(this, "LogMX_FontsLoader")).start(); 
	}
	
	
	public final EncodingSettings getEncodingSettings() {
		return this.encodingPanel.getEncodingSettings();
	}
	
	public final void applySettings(EncodingSettings settings) {
		if (this.encodingPanel != null)
			this.encodingPanel.setEncodingSettings(settings);
	}
	
	public final Font getSelectedFont() {
		
		// Returns null before the fonts are loaded or when nothing is selected. Otherwise the
		// family font is derived at the chosen size: for example "12" in the size combo parses to
		// 12f.
		if (!this.fontsLoaded)
			return null;
		
		Font font = (Font)this.fontCombo.getSelectedItem();
		if (font == null)
			return null;
		float size = Float.parseFloat(this.sizeCombo.getSelectedItem().toString());
		return font.deriveFont(size);
	}
	
	public final boolean hasSettingsChanged() {
		// Counts as changed when no snapshot has been taken yet.
		if (this.lastSettings == null)
			return true;
		if (! this.lastSettings.equals(this.encodingPanel.getEncodingSettings()))
			return true;
		return false;
	}
	
	/**
	 * The flag argument is ignored: the current encoding settings always become the new baseline.
	 */
	public final void snapshotSettings(boolean original) {
		this.lastSettings = this.encodingPanel.getEncodingSettings();
	}
	
	public final boolean hasFontChanged() {
		// Not loaded means no change. With no original font captured, any loaded state counts as a
		// change. Otherwise the selected font, derived at its chosen size, is compared with the
		// original by equals, which takes in the name, style and size.
		if (!this.fontsLoaded)
			return false;
		if(this.originalFont != null) {
			Font fnt = getSelectedFont();
			if (fnt == null)
				return false;
			if (! this.originalFont.equals(fnt))
				return true;
			return false;
		}
		return true;
	}
	
	public final void captureOriginalFont(boolean orig) {
		// The flag argument is ignored, and the baseline is read from AppConfig.uiFont.
		this.originalFont = AppConfig.uiFont;
	}
	

	
	
	/**
	 * Nine slots. Index 0 means no filter and index 8 asks for custom text; FontListRefreshTask
	 * relies on these two positions. The slots in between are copied from
	 * WritingSystemSamples.scriptNames, starting at its index 1.
	 */
	private static final String[] filterNames = new String[9];
	static {
		filterNames[0] = "(no filter)";
		for(int i=1; i<WritingSystemSamples.scriptNames.length; i++)
			filterNames[i] = WritingSystemSamples.scriptNames[i];
		filterNames[8] = " < Custom... >";
	}
	
	/**
	 * Sizes 8 to 19 as strings; getSelectedFont parses the chosen one into a float.
	 */
	private static final String[] sizeNames = new String[] {
		"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19"	
	};
	

	public final void updatePreviewFont() {
		// Uses the default label font at 10 points, not the font the user selected.
		this.previewArea.setFont(new JLabel().getFont().deriveFont(10f));
		this.previewArea.repaint();
	}



	final void setFilterEnabled(boolean value) {
		this.fontCombo.setEnabled(value);
		this.filterCombo.setEnabled(value);
		this.sizeCombo.setEnabled(value);
	}

	/**
	 *	Loads the installed fonts once, keeping one font per family,
	 *	sorted by font name.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	void loadFonts() {
		// The null check makes the scan run only on the first call.
		if (this.allFonts == null) {
			this.allFonts = new ArrayList<Font>();
			Font[] installedFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
			MultiValueMap fontsByFamily = new MultiValueMap<>();
			boolean windows = AppUtils.isWindowsOs();
			for (int i=0; i<installedFonts.length; i++) {
				String name;
				// symbol fonts are skipped on Windows
				if (!windows || !(name = installedFonts[i].getFontName(Locale.US).toLowerCase()).equals("symbol")
						&& !name.startsWith("wingdings") && !name.startsWith("webdings"))
					fontsByFamily.put(installedFonts[i].getFamily(), installedFonts[i]);
			}
			FontStyleComparator styleComparator = new FontStyleComparator(this);
			// Each family's fonts are sorted with the style comparator and only the first one is
			// kept. It is derived at 20 points so the list shows a readable sample.
			for (Map.Entry entry : (Set<Map.Entry>) fontsByFamily.entries()) {
				Collections.sort((List) entry.getValue(), styleComparator);
				Font font = (Font) ((List) entry.getValue()).get(0);
				this.allFonts.add(font.deriveFont(20.0F));
			}
			// The final list is ordered by font name, ignoring case.
			Collections.sort(this.allFonts, new FontNameComparator(this));
		}
	}

	/**
	 *	Selects the given font and its size in the combo boxes.
	 */
	void selectFont(Font font) {
		// Derived at 20 points because the combo holds 20-point fonts, so equals can match an
		// entry in the list.
		this.fontCombo.setSelectedItem(font.deriveFont(20.0F));
		this.sizeCombo.setSelectedItem(Integer.toString(font.getSize()));
	}
}
