package com.tortaria.logmx.business;

/**
 * A copy of a <code>LogEntry</code> together with a position.
 */
public final class PositionedFilter extends LogEntry
{
    public int position = -1;


    public PositionedFilter(LogEntry iE, int iPosition)
    {
        position = iPosition;
        iE.copyTo(this);
    }


    @Override
    public final Object clone() {
        PositionedFilter clone = new PositionedFilter(this, this.position);

        return clone;
    }

} // PositionedFilter
