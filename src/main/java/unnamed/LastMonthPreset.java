/*
 * Preset label that supplies a range covering the 30 days up to the current time.
 */
package unnamed;

/**
 * Preset for the last 30 days.
 */
final class LastMonthPreset extends RangeLabel 
{

	LastMonthPreset( DateRangePanel owner , String text )
	{
		super( owner , text ) ;
	}
	
	@Override
	public final DatesSupplier createRange() 
	{
		return new LastMonthRange( this ) ;
	}

}
