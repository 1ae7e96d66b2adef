/*
 * Lets the user type a Log4j or Logback pattern and builds a parser from it. PatternDocument caps
 * what the field accepts. Every edit runs PatternRefresher, which calls updateTags to reparse the
 * pattern and then paints a colored translation. The tags list holds one converter per pattern tag
 * and is shared with TagSettingsDialog, TagsApplier and PatternDocument. getParserEntries and
 * createParser copy each tag's options into the new parser. tagsVisible and tagsSettings track the
 * settings dialog that TagsToggleListener opens and closes.
 */
package unnamed;

import com.tortaria.logmx.LogMX;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.parsers.Log4jPatternLogFileParser;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultStyledDocument;

/**
 * The panel of the new parser dialog used to define a parser from a Log4j or Logback pattern.
 */
public final class Log4jPatternPanel extends ParserTypePanel
{
	JTextField patternField = new JTextField();

	DefaultStyledDocument styledDocument = new DefaultStyledDocument();
	JTextPane translationPane = new JTextPane(styledDocument);
	
	private JButton tagsButton = null;
	
	/**
	 * Created by TagsToggleListener on the first toggle and null until then, so every use checks
	 * for null.
	 */
	TagSettingsDialog tagsSettings = null;
	boolean tagsVisible = false;
  
  List<PatternConverter> tags = new ArrayList<PatternConverter>();
	
	final static String helpUrl = LogMX.getHelpDir() + "log4j-patterns.html";
  
  /**
   * Static, so a single lock is shared by every panel instance; TagsToggleListener holds it while
   * toggling.
   */
  final static Object lock = new Object();
  
  /**
   * Creates a new <tt>Log4jPatternPanel</tt>.
   * 
   * @param owner the dialog which created this panel
   */
  public Log4jPatternPanel(NewParserDialog owner)
  {
  	super(owner);
  	
		setLayout(new BorderLayout());
		
		translationPane.putClientProperty("MXText.noGradient", "true");
		translationPane.setEditable(false);
		translationPane.setOpaque(false);
		translationPane.setMargin(new Insets(0, 1, 1, 1));
		translationPane.setFont(translationPane.getFont().deriveFont(Font.BOLD));
		
		tagsButton = new JButton();
		tagsButton.addActionListener(new TagsToggleListener(this));
		
		// Must follow the button's creation, since it sets that button's text.
		updateTagsButtonText();

		JLabel helpLabel;
		
		helpLabel = new JLabel(GuiUtils.HELP_ICON);
		helpLabel.setCursor(GuiUtils.HAND_CURSOR);
		helpLabel.setToolTipText("Tell me more about Log4j & Logback patterns");
		
		helpLabel.addMouseListener(new Log4jPatternHelpLinkListener(this, owner));
		
		final JPanel content = new JPanel(new BorderLayout(3,0));
		
		JPanel format, patternPanel, p4;
		
		format = new JPanel(new BorderLayout(3,0));
		patternPanel = new JPanel(new BorderLayout());
		p4 = new JPanel(new BorderLayout(0,5));

		patternPanel.setBorder(new EmptyBorder(5,2,0,2));
		p4.setBorder(new EmptyBorder(4,0,4,7));

		format.setBorder(new EmptyBorder(5,2,8,2));
		
		format.add(new JLabel("Log4j or Logback pattern:"), BorderLayout.WEST);  
		format.add(patternField, BorderLayout.CENTER);
		format.add(helpLabel, BorderLayout.EAST);
		
		patternPanel.add(p4);
		
		p4.add(new JLabel("Pattern LogMX translation: "), BorderLayout.NORTH);
		p4.add(translationPane, BorderLayout.CENTER);
		
		JPanel p5 = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		p5.add(tagsButton);
		
		p4.add(p5, BorderLayout.EAST);
		
		content.add(format, BorderLayout.NORTH);
		content.add(patternPanel, BorderLayout.SOUTH);
    
		JPanel p;
		p = createLocalePanel();
		p.setBorder(new EmptyBorder(10, 0, 0, 0));
		
		add(content, BorderLayout.NORTH);
		add(p, BorderLayout.CENTER);
    
		// The custom document is installed before the listener is added, because listeners belong
		// to a document; added first, it would stay on the replaced default document.
		patternField.setDocument(new PatternDocument(this, owner));
		
		patternField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new PatternRefresher(this)));
		
		GuiUtils.bindDocumentChanges(patternField);
		GuiUtils.installUndoRedo(patternField);
  }

	final void updateTagsButtonText()
	{
		tagsButton.setText(tagsVisible ? "<< Tags settings" : "Tags settings >>");
	}

	@Override
	protected final LogParser[] getParserEntries()
	{
		String pattern = patternField.getText();

		// Built from the current text and the options of every tag, and named after the owner
		// dialog's name field.
		Log4jPatternLogParser en = new Log4jPatternLogParser(pattern, getTags(), true, this.getSelectedLocale());
		en.setName(owner.getNameField().getText());
		
		return new LogParser[] { en };
	}
	
  private List<ConverterOptions> getTags()
  {
  	List<ConverterOptions> ret = new ArrayList<ConverterOptions>(tags.size());
  	
  	for (PatternConverter tag : tags) ret.add(tag.getOptions());
  	
  	return ret;
  }
  
  /**
   * Parses the pattern and updates the list of tags when their number or types changed.<br>
   * 
   * @return the parsed pattern
   */
  public final ParsedPattern updateTags()
  {
		Log4jPatternLogParser parser;
		
		// An empty option list is passed because only the tag structure is needed here, not any
		// user settings.
		parser = new Log4jPatternLogParser(patternField.getText(), new ArrayList<ConverterOptions>(), true, getSelectedLocale());
  	
		Log4jPatternParser pp2;
		
		pp2 = new Log4jPatternParser();
		
		ParsedPattern pp = pp2.parse(parser);
  	
  	List<PatternConverter> ll = new ArrayList<PatternConverter>();
  	
		// Groups are flattened in order, so the position of a converter in ll matches its position
		// in tags.
		for (int i = 0; i < pp.groups.length; i++)
		{
			for (int j = 0; j < pp.groups[i].length; j++)
			{
				PatternConverter tag = (PatternConverter)pp.groups[i][j];
				ll.add(tag);
			}
		}
		
		// Tags count as unchanged only when the count and each type match in order; editing
		// literal text keeps the old converters and the options set on them. If a type differs,
		// the new converters replace the old ones and those options are not carried over.
		boolean tagsUnchanged = (ll.size() == tags.size());

		if (tagsUnchanged)
		{
			int i = 0;
			
			for (PatternConverter tag : ll) 
			{
				if (tag.getType() != tags.get(i).getType()) 
				{
					tagsUnchanged = false;
					break;
				}
				
				i++;
			}
		}
  
		if (!tagsUnchanged)
		{
			tags = ll;
			
			// The dialog gets the new list because it still refers to the replaced one.
			if (tagsSettings != null) tagsSettings.setTags(tags);
		}
    
		// With no tags in the pattern, the settings button is disabled.
		tagsButton.setEnabled(!tags.isEmpty());
		
		return pp;
   }
	
	@Override
	protected final void updateValidity() { owner.updateOkButton(patternField.getText().trim().length() != 0); }

	@Override
  public final void loadParser(LogParser parser)
  {
  	if (parser == null)
  	{
  		// A null parser resets the panel to an empty pattern and the default locale.
  		patternField.setText("");
  		setSelectedLocale(Locale.getDefault());
  		
    	updateValidity();
    	
    	return;
  	}
  	
		Log4jPatternLogParser log4jParser = (Log4jPatternLogParser)parser;
  	
		String pattern = parser.getPattern();
  	List liTags = log4jParser.getCriteria();
  	Locale l = log4jParser.getLocale();
  	
  	patternField.setText(pattern);
  	
  	setSelectedLocale(l);
  	
  	// Queued with invokeLater, so the saved options are applied later, by position, to whatever
  	// tags the panel holds then.
  	if (liTags != null) SwingUtilities.invokeLater(new TagsApplier(this, liTags));
  }
  
	@Override
  public final LogFileParser createParser()
  {
  	String pattern = patternField.getText();

    // A blank pattern yields no parser, the same state in which updateValidity disables the OK
    // button.
    if (pattern.trim().length() == 0) return null;
    
  	Log4jPatternLogParser parser = new Log4jPatternLogParser(pattern, getTags(), true, this.getSelectedLocale());
    
  	return new Log4jPatternLogFileParser(parser);
  }
  
  public final void hideTags() 
  { 
  	tagsVisible = false;
  	
  	updateTagsButtonText();
  }
  
	@Override
  protected final void onInputChanged()
  {
	  	// Any input change closes the settings dialog and resets the button text to match.
	  	tagsVisible = false;
    	if (tagsSettings != null) tagsSettings.hideWindow();
	  	
	  	updateTagsButtonText();
  }
  
	@Override
  public final boolean canChange(){ return true; }
}
