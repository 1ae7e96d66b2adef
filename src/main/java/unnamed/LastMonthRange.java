/*
 * Computes, at each call, a range from 30 days ago to the current time.
 */
package unnamed;

import java.util.Date;

final class LastMonthRange implements DatesSupplier 
{
    LastMonthRange( LastMonthPreset owner )
    {
        
    }
    
    @Override
    public final Date[] getDates() 
    {
        // 30 days is 2,592,000,000 ms, which is above the int maximum of 2,147,483,647, so the 30L
        // literal keeps the product in long arithmetic.
        long now = System.currentTimeMillis() ,
        
                monthAgo = now - 30L * 24 * 60 * 60 * 1000 ;
        
        Date datea = new Date( monthAgo ) ;
        
        return new Date[] { 
                datea , 
                new Date( now ) 
        } ;
    }
}
