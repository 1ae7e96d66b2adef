package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.FocusListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.NumericField;

/**
 * Panel encompassing the hour-minute-second-millisecond time fields.
 */
public final class TimeFieldsPanel extends JPanel 

{

	private CalendarPanel calendarPanel = null;
	private Locale locale = null;
	private JCheckBox enableCheckBox = new JCheckBox() ;
	private boolean fieldsEnabled = true ;
	private boolean eventsHandled = true ;
	private NumericField hourField = null ;
	private NumericField minuteField = null ;
	private NumericField secondField = null ;
	private NumericField millisField = null ;
	
	private static final Dimension preferredSize = new Dimension( 100 , 30 ) ;
	
	private final Color darkBackground ;
	
	/**
	 * Creates the time fields panel of the given calendar panel.
	 */
	public TimeFieldsPanel( CalendarPanel calendarPanel , Locale locale ) 
	{
		this.calendarPanel = calendarPanel ;
		this.locale = locale ;
		this.calendarPanel.getTheme().install( this );
		
		// Layout
		this.setLayout( new FlowLayout( FlowLayout.CENTER ,  0, 0 ) ) ;
		this.setBorder( new EmptyBorder( 7 , 0 , 0 , 0 ) ) ;
		this.setOpaque( false ) ;
		
		darkBackground = new JPanel().getBackground().darker() ;
		
		// Time fields
		hourField = new NumericField( 12 , 2 , false , true , false , true , true , null ) ;
		minuteField = new NumericField( 0 , 2 , false , true , false , true , true , null ) ;
		secondField = new NumericField( 0 , 2 , false , true , false , true , true , null ) ;
		millisField = new NumericField( 0 , 3 , false , true , false , true , true , null ) ;
		
		// Focus handler of the calendar panel
		FocusListener fl = this.calendarPanel.getFocusAdapter() ;
		
		// Adds all listeners
		enableCheckBox.addFocusListener( fl ) ;
		hourField.addFocusListener( fl ) ;
		minuteField.addFocusListener( fl ) ;
		secondField.addFocusListener( fl ) ;
		millisField.addFocusListener( fl ) ;
		
		SelectAllOnFocus sl = new SelectAllOnFocus( this );
		
		hourField.addFocusListener( sl );
		minuteField.addFocusListener( sl );
		secondField.addFocusListener( sl );
		millisField.addFocusListener( sl );
		
		// Mouse cursor
		enableCheckBox.setCursor( GuiUtils.DEFAULT_CURSOR ) ;
		
		// Check box settings
		enableCheckBox.setOpaque( false ) ;
		enableCheckBox.setBorder( new EmptyBorder( 2 , 2 , 2 , 5 ) ) ;
		enableCheckBox.addItemListener( new TimeCheckListener( this ) ) ;
		
		this.refresh() ;
		
		// Adds all components
		this.add( enableCheckBox ) ;
		this.add( hourField ) ;
		this.add( new JLabel( "h   " ) ) ;
		this.add( minuteField ) ;
		this.add( new JLabel( "m   " ) ) ;
		this.add( secondField ) ;
		this.add( new JLabel( "s   " ) ) ;
		this.add( millisField ) ;
		this.add( new JLabel( "ms" ) ) ;
		
	}
	
	/**
	 * Change the state of numeric fields to editable/non-editable.
	 */
	private void setFieldsEnabled( boolean enabled )
	{
		fieldsEnabled = enabled ;
		hourField.setEnabled( fieldsEnabled ) ;
		minuteField.setEnabled( fieldsEnabled ) ;
		secondField.setEnabled( fieldsEnabled ) ;
		millisField.setEnabled( fieldsEnabled ) ;
	}
	
	/**
	 * Updates the state of the numeric fields and refreshes the values displayed.
	 */
	final void refresh() 
	{
		boolean isSelected = enableCheckBox.isSelected() ;
		
		// If this is an internal modification, just update the fields state and do nothing more
		if( ! eventsHandled )
		{
			this.setFieldsEnabled( isSelected );
			return ;
		}
		
		if( isSelected )
		{
			// The user just activated this panel: show the current time
			this.setFieldsEnabled( true ) ;
			this.setTimeFromCalendar( Calendar.getInstance( locale ) ) ;
		} 
		else 
		{

			this.setFieldsEnabled( true ) ;
			
			if( calendarPanel.isActive() )
				this.setTime( 0 , 0 , 0 , 0 ) ;
			else
				this.setTime( 23 , 59 , 59 , 999 ) ;
			
			this.setFieldsEnabled( false ) ;
		}
	}
	
	/**
	 * Overrides JComponent.getPreferredSize() with a standard size. 
	 */
	@Override
	public final Dimension getPreferredSize()
	{
		return preferredSize ;
	}
	
	/**
	 * Returns true if one of the component fields (check box, hour, minute, second or millisecond) has focus. 
	 */
	public final boolean hasFocusWithin()
	{
		if( hourField.hasFocus() || minuteField.hasFocus() || secondField.hasFocus() || millisField.hasFocus() || enableCheckBox.hasFocus() )
			return true ;
		else 
			return false ;
	}
	
	@Override
	public final void paint( Graphics g ) 
	{
        Graphics2D g2d = (Graphics2D) g ;
        
		g2d.setPaint( new GradientPaint( 
		        0 , 0 , CalendarPanel.backgroundColor , 
		        0 , getHeight() , darkBackground , false ) ) ;
        
		g.fillRect( 0 , 0 , getWidth() , getHeight() ) ;
	    
	    super.paint( g ) ;
	        
	}
	
	/**
	 * Returns the hours value contained in this TimeFieldsPanel.
	 */
	public final int getHours()
	{
		return Integer.parseInt( hourField.getText() , 10 ) ;
	}
	
	/**
	 * Returns the minutes value contained in this TimeFieldsPanel.
	 */
	public final int getMinutes()
	{
		return Integer.parseInt( minuteField.getText() , 10 ) ;
	}

	/**
	 * Returns the seconds value contained in this TimeFieldsPanel.
	 */
	public final int getSeconds()
	{
		return Integer.parseInt( secondField.getText() , 10 ) ;
	}

	/**
	 * Returns the milliseconds value contained in this TimeFieldsPanel.
	 */
	public final int getMillis()
	{
		return Integer.parseInt( millisField.getText() , 10 ) ;
	}

	/** 
	 * Sets the time fields of this TimeFieldsPanel; does nothing while the fields are disabled.
	 */
	private void setTime( int hours , int minutes , int seconds , int millis )
	{
		if( ! fieldsEnabled )
			return ;
		
		hourField.setFlashOnValid( false );
		minuteField.setFlashOnValid( false );
		secondField.setFlashOnValid( false );
		millisField.setFlashOnValid( false );
		
		hourField.setValue( hours ) ;
		minuteField.setValue( minutes ) ;
		secondField.setValue( seconds ) ;
		millisField.setValue( millis ) ;
		
		hourField.setFlashOnValid( true );
		minuteField.setFlashOnValid( true );
		secondField.setFlashOnValid( true );
		millisField.setFlashOnValid( true );
	}
	
	/** 
	 * Sets the time fields from the given calendar.
	 */
	final void setTimeFromCalendar( Calendar cal )
	{
		this.setTime(
				cal.get( Calendar.HOUR_OF_DAY ) ,
				cal.get( Calendar.MINUTE ) ,
				cal.get( Calendar.SECOND ) ,
				cal.get( Calendar.MILLISECOND ) 
				) ;
	}

	/** 
	 * Updates the check box state; the resulting refresh only enables or disables the fields. 
	 */
	final void setCheckedSilently( boolean checked )
	{
		eventsHandled = false ;
		enableCheckBox.setSelected( checked ) ;
		eventsHandled = true ;
	}

	/*==========================================================================
	 * Accessors
	 *==========================================================================*/

    public final NumericField getHourField() {
		return hourField ;
	}
	
	public final NumericField getMinuteField() {
		return minuteField ;
	}
	
	public final NumericField getSecondField() {
		return secondField ;
	}
	
	public final NumericField getMillisField() {
		return millisField ;
	}

}
