/*
 * Builds a channel request that always asks for a reply, then hands it to a packet writer for
 * either the sftp subsystem request or an exec request.
 */
package com.jcraft.jsch;

public final class a
    extends Request
{
    a()
    {
        setReply(true);
    }

    public final void requestSubsystem(Session session, Channel channel)
        throws Exception
    {
        new b(this).requestSubsystem(session, channel);
    }
    
    public final void requestExec(Session session, Channel channel, String command)
            throws Exception
        {
            new c(this, command).requestSubsystem(session, channel);
        }    
}
