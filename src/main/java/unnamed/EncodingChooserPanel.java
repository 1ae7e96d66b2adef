/*
 * Lets the user choose how text is decoded: the system default charset, one charset picked from a
 * combo, or auto-detection limited to a chosen read scope. The three radio buttons share one
 * ButtonGroup, and the system default is selected at construction. getEncodingSettings turns the
 * current selection into an EncodingSettings object, and setEncodingSettings does the reverse,
 * with each detection scope tied to a fixed combo position. populateEncodingCombo builds the
 * charset list on its first call only, so the list is built at most once however often it is
 * called.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

//* A panel used to configure the text encoding to use
public final class EncodingChooserPanel extends JPanel {
	private JRadioButton systemEncodingButton = null;
	private JRadioButton specificEncodingButton = new JRadioButton("Use this encoding: ");
	private JRadioButton autoDetectButton = new JRadioButton("Auto-detect UTF/Unicode encoding, using detection scope: ");
	private JComboBox<NamedItem> encodingCombo = null;
	/**
	 * Item order matters: positions 0 to 3 stand for BOM only, first 1 MB, first 10 MB and full
	 * file in both getEncodingSettings and setEncodingSettings.
	 */
	private JComboBox<String> detectionScopeCombo = new JComboBox<String>(
		new String[] {"BOM only (header)", "First 1Mb", "First 10Mb", "Full file"}
	);
	private boolean initialized = false;
	/**
	 * Keys are upper-case charset names, so lookups ignore case. The default charset's entry is
	 * put last, so if its name matches a listed one, for example UTF-8, that description is
	 * replaced by Local encoding.
	 */
	private static final Map<String, String> encodingDescriptions = new HashMap<String, String>(16);
	static {
		encodingDescriptions.put("UTF-8",       "Unicode - 8 bits");
		encodingDescriptions.put("UTF-16",      "Unicode - 16 bits");
		encodingDescriptions.put("UTF-16LE",    "Unicode - 16 bits Little Endian");
		encodingDescriptions.put("UTF-16BE",    "Unicode - 16 bits Big Endian");
		encodingDescriptions.put("ISO-8859-1",  "Latin-1/Europe");
		encodingDescriptions.put("WINDOWS-1251","Cyrillic/Russian");
		encodingDescriptions.put("WINDOWS-1252","Latin/Europe");
		encodingDescriptions.put("GB2312",      "Chinese/Japanese");
		encodingDescriptions.put("US-ASCII",    "7 bits, obsolete");
		encodingDescriptions.put(
			com.tortaria.logmx.util.AppUtils.getDefaultCharset().name().toUpperCase(),
			"Local encoding"
		);
	}
	
	// Init layout using optional white background, radio button border and left indent
	public EncodingChooserPanel(boolean whiteBackground, Border innerBorder, int indent) {
		super(new BorderLayout(0,0));
		Color disabledColor = UIManager.getColor("RadioButton.disabledText");
		// The label shows the default charset's name in bold through HTML, and the look and feel's
		// disabled radio text colour is passed to the button.
		systemEncodingButton = new ColoredRadioButton(this, 
			"<HTML>Use default system encoding<B> &nbsp;("+com.tortaria.logmx.util.AppUtils.getDefaultCharset()+")</B></HTML>",
			disabledColor
		);
		encodingCombo = new EncodingComboBox(this);
		// Group
		ButtonGroup bg = new ButtonGroup();
		bg.add(systemEncodingButton);
		bg.add(specificEncodingButton);
		bg.add(autoDetectButton);
		// Border & Colors		
		systemEncodingButton.setBorder(innerBorder);
		specificEncodingButton.setBorder(innerBorder);
		autoDetectButton.setBorder(innerBorder);
		if(whiteBackground) {
			systemEncodingButton.setBackground(Color.WHITE);
			specificEncodingButton.setBackground(Color.WHITE);
			autoDetectButton.setBackground(Color.WHITE);
		}
		// Add listeners
		RefreshItemListener refreshListener = new RefreshItemListener(this);
		systemEncodingButton.addItemListener(refreshListener);
		specificEncodingButton.addItemListener(refreshListener);
		autoDetectButton.addItemListener(refreshListener);
		// Init components
		systemEncodingButton.setSelected(true);
		encodingCombo.setMaximumRowCount(20);
		encodingCombo.setRenderer(new NamedItemRenderer(this));
		
		JPanel panel = new JPanel(new GridLayout(3,1));
		panel.setOpaque(false);
		panel.setBorder(new EmptyBorder(0, indent, 0, 0));
		JPanel option = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
		option.add(systemEncodingButton);
		option.setOpaque(false);
		JPanel option2 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
		option2.add(specificEncodingButton);
		option2.add(encodingCombo);
		option2.setOpaque(false);
		JPanel option3 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
		option3.add(autoDetectButton);
		option3.add(detectionScopeCombo);
		option3.setOpaque(false);
		
		panel.add(option);
		panel.add(option2);
		panel.add(option3);
		
		add(panel, BorderLayout.CENTER);
	}
	// Populates the encoding combo once
	public final void populateEncodingCombo() {
		// The flag is set before the work, so every later call returns at once and the charset map
		// is read only once.
		if(initialized) return;
		initialized = true;
		Map<String, Charset> charsets = com.tortaria.logmx.util.AppUtils.getAvailableCharsets();
		// Common encodings first, then all encodings
		Collection<Charset> cs = charsets.values();
		// The full list has room for every charset, plus the header block that is inserted in
		// front of it.
		List<NamedItem> c = new ArrayList<NamedItem>(cs.size()+15);
		List<NamedItem> r = new ArrayList<NamedItem>(15);
		r.add(new NamedItem(this, "Common encodings    ", false, null));
		for(Iterator<Charset> it=cs.iterator(); it.hasNext();) {
			Charset cc = it.next();
			String key = cc.name();
			// Only charsets with a description join the common block, and every charset also joins
			// the full list, so described ones appear twice. Example: with UTF-8 then Big5 and no
			// description for Big5, the model is common header, UTF-8, all header, UTF-8, Big5.
			String desc = encodingDescriptions.get(key.toUpperCase());
			if(desc != null) r.add(new NamedItem(this, key, true, desc));
			// Every encoding also goes into the full list
			c.add(new NamedItem(this, key, true, null));
		}
		r.add(new NamedItem(this, "All encodings", false, null));
		// The header block goes in at position 0, ahead of the full list.
		c.addAll(0, r);
		NamedItem[] gates = c.toArray(new NamedItem[c.size()]);
		DefaultComboBoxModel<NamedItem> gateModel = new DefaultComboBoxModel<NamedItem>(gates);
		encodingCombo.setModel(gateModel);
		encodingCombo.setSelectedItem("UTF-8");
	}
	public final com.tortaria.logmx.business.EncodingSettings getEncodingSettings() {
		com.tortaria.logmx.business.EncodingSettings s = new com.tortaria.logmx.business.EncodingSettings();
		if(systemEncodingButton.isSelected()) {
			s.encoding = com.tortaria.logmx.business.EncodingType.DEFAULT_ENCODING;
		} else if(specificEncodingButton.isSelected()) {
			s.encoding = com.tortaria.logmx.business.EncodingType.SPECIFIC_ENCODING;
			s.specificName = encodingCombo.getSelectedItem().toString();
		} else if(autoDetectButton.isSelected()) {
			s.encoding = com.tortaria.logmx.business.EncodingType.AUTO_DETECT;
			// An index of -1, or anything past 3, falls to the default branch, BOM only.
			switch(detectionScopeCombo.getSelectedIndex()) {
				case 0: s.bomMode = com.tortaria.logmx.business.ReadSizeLimit.BOM_ONLY; break;
				case 1: s.bomMode = com.tortaria.logmx.business.ReadSizeLimit.FIRST_1_MB; break;
				case 2: s.bomMode = com.tortaria.logmx.business.ReadSizeLimit.FIRST_10_MB; break;
				case 3: s.bomMode = com.tortaria.logmx.business.ReadSizeLimit.FULL_FILE; break;
				default: s.bomMode = com.tortaria.logmx.business.ReadSizeLimit.BOM_ONLY;
			}
		}
		return s;
	}
	public final void setEncodingSettings(com.tortaria.logmx.business.EncodingSettings s) {
		// A null settings object only selects the system default button; both combos keep their
		// earlier values.
		if(s == null) {
			systemEncodingButton.setSelected(true);
			return;
		}
		// Any type other than default or specific is treated as auto-detect.
		if(s.encoding == com.tortaria.logmx.business.EncodingType.DEFAULT_ENCODING) {
			systemEncodingButton.setSelected(true);
		} else if(s.encoding == com.tortaria.logmx.business.EncodingType.SPECIFIC_ENCODING) {
			specificEncodingButton.setSelected(true);
			encodingCombo.setSelectedItem(s.specificName);
		} else { // auto-detect
			autoDetectButton.setSelected(true);
			// These positions match the switch in getEncodingSettings, so reading back gives the
			// same scope. Any other scope selects position 0.
			if(s.bomMode == com.tortaria.logmx.business.ReadSizeLimit.FIRST_1_MB) detectionScopeCombo.setSelectedIndex(1);
			else if(s.bomMode == com.tortaria.logmx.business.ReadSizeLimit.FIRST_10_MB) detectionScopeCombo.setSelectedIndex(2);
			else if(s.bomMode == com.tortaria.logmx.business.ReadSizeLimit.FULL_FILE) detectionScopeCombo.setSelectedIndex(3);
			else detectionScopeCombo.setSelectedIndex(0); // default BOM
		}
	}
	// Enables/disables all radio buttons and combo controls. Does not change their selection state
	public final void setEnabled(boolean enabled) {
		// After every control is enabled or disabled, updateEnabledState disables again each combo
		// whose radio button is not selected.
		super.setEnabled(enabled);
		systemEncodingButton.setEnabled(enabled);
		specificEncodingButton.setEnabled(enabled);
		autoDetectButton.setEnabled(enabled);
		encodingCombo.setEnabled(enabled);
		detectionScopeCombo.setEnabled(enabled);
		updateEnabledState();
	}
	public final JRadioButton getSystemEncodingButton() {
		return systemEncodingButton;
	}
	
	// Enables each combo only when its radio button is selected
	public final void updateEnabledState() {
		detectionScopeCombo.setEnabled(autoDetectButton.isSelected());
		encodingCombo.setEnabled(specificEncodingButton.isSelected());
	}
}
