/*
 * Computes, at each call, a range from 7 days ago to the current time.
 */
package unnamed;

import java.util.Date;

final class LastWeekRange implements DatesSupplier 
{
    LastWeekRange( LastWeekPreset owner )
    {
        
    }
    
    @Override
    public final Date[] getDates() 
    {
        // 7 days is 604,800,000 ms, which fits in an int, so this product is computed in int and
        // then widened to long.
        long now = System.currentTimeMillis(),
        
                monthAgo = now - 7 * 24 * 60 * 60 * 1000 ;
        
        Date weekAgo = new Date( monthAgo ) ;
        
        return new Date[] { 
                weekAgo , 
                new Date( now ) 
        } ;
    }
}
