/*
 * Builds a popup date-range chooser with three parts: a title strip with two arrow images, a
 * CalendarPanel in the centre, and twelve preset range labels down the east side. A single
 * DragMoveSupport is installed on the title strip's components and also passed to the
 * CalendarPanel. A PopupFocusListener is handed to the calendar as well, and it hides the whole
 * panel once focus has left both the calendar and the title strip. The consumer given to the
 * constructor is kept in a field that the preset labels and the calendar can reach.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Panel containing a CalendarPanel and a preset list.
 */

public final class DateRangePanel extends JPanel {

	/**
	 * Read by HidePopupTask, which checks whether focus is still inside this calendar before it
	 * hides the panel.
	 */
	final CalendarPanel dateChooser ;
	private final DragMoveSupport focusGroup ;
	final JPanel arrowPanel;
	
	/**
	 * Receives the chosen dates. The panel stores it here but never calls it itself.
	 */
	final DatesConsumer listener ;
	
	Image backgroundImage = null ;
	static final Color backgroundColor = Color.WHITE ;
	
	/**
	 * Uses the default locale. The private constructor does all the building.
	 */
	public DateRangePanel( boolean absoluteColors , DatesConsumer listener ) 
	{
		this( Locale.getDefault() , absoluteColors , listener ) ;
	}
	
	private DateRangePanel( Locale locale , boolean absoluteColors , DatesConsumer refreshListener ) 
	{
		super( new BorderLayout( 0 , 0 ) ) ;
		
		// Focus manager
		focusGroup = new DragMoveSupport( this ) ;
		
		listener = refreshListener ;
		
		this.setOpaque( false ) ;
		
		PopupFocusListener pfl = new PopupFocusListener( this ) ;

		// >>> TITLE ***************************************
		backgroundImage = GuiUtils.CLOSE_ICON.getImage() ;
		
		// Holds the title and both arrows. HidePopupTask reads its focus state, and the hover and
		// click listeners make it react to the mouse.
		this.arrowPanel = new CloseIconPanel( 
		        this , 
				new GridBagLayout() );

		this.arrowPanel.setOpaque( true ) ;
		arrowPanel.setBackground( backgroundColor ) ;
		
		arrowPanel.setBorder( createBorder( true ) ) ;
		arrowPanel.addMouseMotionListener( new CloseHoverListener( this ) ) ;
		arrowPanel.addMouseListener( new CloseClickListener( this ) ) ;
		JTextPane title = new JTextPane() ;
		// The spaces and line breaks set the character offsets used below: "Choose" plus six
		// spaces plus a newline is 13 characters, "a date" plus five spaces brings it to 24, so
		// "OR" starts at 24, and five spaces plus "an " put "interval" at offset 34.
		title.setText( "Choose" + "      " + "\n" + "a date" + "     " + 
		        "OR" + "     " + "an interval\n" ) ;
		title.setEditable( false ) ;
		title.setBorder( new EmptyBorder( 0 , 4 , 0 , 4 ) ) ;
		title.setBackground( backgroundColor ) ;
		title.setOpaque( true ) ;
		// Uses the background colour as the selection colour, so any text the user selects in the
		// read-only title shows no highlight.
		title.setSelectionColor( title.getBackground() ) ;
		title.putClientProperty( "MXText.noGradient" , "true" ) ;
		
		StyledDocument doc = title.getStyledDocument() ;
		SimpleAttributeSet ctb = new SimpleAttributeSet() ;
		StyleConstants.setAlignment( ctb , StyleConstants.ALIGN_CENTER ) ;
		StyleConstants.setBold( ctb , true ) ;
		// Centres and bolds every paragraph. The underline set below is built from a copy of these
		// attributes, so underlined text stays centred and bold.
		doc.setParagraphAttributes( 0 , doc.getLength() , ctb , false ) ;
		
		// Underline "OR" and "interval"
		SimpleAttributeSet i = new SimpleAttributeSet( ctb ) ;
		StyleConstants.setUnderline( i , true ) ;
		// Offsets 24 (length 2) and 34 (length 8) cover exactly "OR" and "interval" in the text
		// above. Changing the title text means recounting both offsets.
		doc.setCharacterAttributes( 24 , 2 , i , false ) ;
		doc.setCharacterAttributes( 34 , 8 , i , false ) ;
		
		JLabel leftImage = new JLabel( 
		        new ImageIcon( UiHelper.picPath( "gfx_down_left_arrow.png" ) ) ) ;
		JLabel rightImage = new JLabel( 
		        new ImageIcon( UiHelper.picPath( "gfx_down_right_arrow.png" ) ) ) ;
		// The same constraints object is reused for all three cells, so any field not reset keeps
		// its earlier value. For example, gridy stays 0 and weightx stays 100 for the right arrow.
		GridBagConstraints cnt = new GridBagConstraints() ;
		cnt.gridx = 0 ;
		cnt.gridy = 0 ;
		// The arrow columns weigh 100 and the title weighs 1, so nearly all extra width goes to
		// the arrows. Their SOUTHEAST and SOUTHWEST anchors then hold them against the bottom
		// corners next to the title.
		cnt.weightx = 100 ;
		cnt.anchor = GridBagConstraints.SOUTHEAST ;
		cnt.fill = GridBagConstraints.NONE ;
		arrowPanel.add( leftImage , cnt ) ;
		cnt.gridx = 2 ;
		cnt.anchor = GridBagConstraints.SOUTHWEST ;
		arrowPanel.add( rightImage , cnt ) ;
		cnt.gridx = 1 ;
		cnt.weightx = 1 ;
		cnt.fill = GridBagConstraints.BOTH ;
		cnt.anchor = GridBagConstraints.CENTER ;
		arrowPanel.add( title , cnt ) ;
		
		// Installs the shared DragMoveSupport on every component of the title strip, so any of
		// them can serve as a handle.
		focusGroup.install( title ) ;
		focusGroup.install( arrowPanel ) ;
		focusGroup.install( leftImage ) ;
		focusGroup.install( rightImage ) ;
		
		// Only the arrow panel itself among the strip's components is tested by HidePopupTask, so
		// these three are kept out of the focus cycle.
		leftImage.setFocusable( false ) ;
        rightImage.setFocusable( false ) ;
        title.setFocusable( false ) ;
		
		// Build a date chooser and make it opaque
		dateChooser = new CalendarPanel( 
		        locale , absoluteColors ,
		        focusGroup , pfl ) ;
		dateChooser.setOpaque( true ) ;
		dateChooser.setBorder( null ) ;
		
		// Takes the default panel colour from a throwaway JPanel, and the preset list's gradient
		// runs from a darker shade of it back to the plain colour.
		Color panelBackground = new JPanel().getBackground() ;
		Color backgroundDarker = panelBackground.darker() ;
					
		// Create the preset list
		JPanel presetList ;
			// GridLayout with 6 rows and 2 columns fills row by row. The alternating adds below
			// therefore put the day-based presets in the left column and the minute and hour
			// presets in the right column.
			presetList = new GradientPanel( 
					this ,
					new GridLayout( 6 , 2 , 0 , 0 ) ,
					backgroundDarker ,
					panelBackground ) ;
			presetList.setOpaque( false ) ;
		presetList.setBorder( createBorder( false ) ) ;
		
		// Add preset to this list
		TodayLabel today = new TodayLabel( this , "Today") ;
        YesterdayLabel yesterday = new YesterdayLabel( this , "Yesterday") ;
        Last2DaysLabel last2Days = new Last2DaysLabel( this , "Last 2 days") ;
        Last5DaysLabel last5Days = new Last5DaysLabel( this , "Last 5 days") ;

    LastWeekPreset lastWeek = new LastWeekPreset( this , "Last 7 days") ;
    
    LastMonthPreset lastMonth = new LastMonthPreset( this , "Last 30 days") ;
    
    LastMinuteLabel lastMinute = new LastMinuteLabel( this , "Last 1 min") ;
    Last5MinutesLabel last5Minutes = new Last5MinutesLabel( this , "Last 5 min") ;
    Last15MinutesLabel last15Minutes = new Last15MinutesLabel( this , "Last 15 min") ;
    LastHourLabel lastHour = new LastHourLabel( this , "Last 1 hour") ;
    Last5HoursLabel last5Hours = new Last5HoursLabel( this , "Last 5 hours") ;
    Last12HoursLabel last12Hours = new Last12HoursLabel( this , "Last 12 hours") ;

		// The order of the adds sets the grid position. Today and Last 1 min form row one, and
		// Last 30 days and Last 12 hours form row six.
		presetList.add( today ) ;
		presetList.add( lastMinute ) ;
    presetList.add( yesterday ) ;
    presetList.add( last5Minutes ) ;
    presetList.add( last2Days ) ;
    presetList.add( last15Minutes ) ;
    presetList.add( last5Days ) ;
    presetList.add( lastHour ) ;
		presetList.add( lastWeek ) ;
    presetList.add( last5Hours ) ;
		presetList.add( lastMonth ) ;
    presetList.add( last12Hours ) ;
    
    // Date chooser panel layout
		this.add( arrowPanel , BorderLayout.NORTH ) ;
    this.add( dateChooser , BorderLayout.CENTER ) ;
    this.add( presetList , BorderLayout.EAST ) ;

		// The one-pixel black line outlines the whole popup.
		this.setBorder( new LineBorder( Color.BLACK , 1 , false )) ;

	}

	public final CalendarPanel getDateChooser() {
		return dateChooser;
	}

	/**
	 * Called by HidePopupTask once focus has left the panel. It only hides the panel and does not
	 * dispose of it, so the same instance can be shown again.
	 */
	public final void hidePanel()
	{
	  this.setVisible( false ) ;
	}
	
	private static final Border createBorder( boolean base )
	{
	    return new SeparatorBorder( base ) ;
	}

}
