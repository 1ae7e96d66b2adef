package unnamed;

import java.awt.Color;

/**
 * Internal class for caching histogram calculated data.
 * 
 * @see HistogramPanel
 * 
 */
final class Bin
{
    public int count = 0;
    public int time = 0;
    public Color color = Color.BLACK;

    public Bin(int aCount, int aTime)
    {
        count = aCount;
        time = aTime;
    }
}
