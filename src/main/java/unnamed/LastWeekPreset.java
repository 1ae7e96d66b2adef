/*
 * Preset label that supplies a range covering the last 7 days.
 */
package unnamed;

final class LastWeekPreset extends RangeLabel 
{

	LastWeekPreset( DateRangePanel owner , String text )
	{
		super( owner , text ) ;
	}

	@Override
	public final DatesSupplier createRange() 
	{
		return new LastWeekRange( this ) ;
	}

}
