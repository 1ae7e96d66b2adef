package com.jcraft.jsch;

import java.io.OutputStream;

public class MXChannelSftp extends ChannelSftp
{
    private String command = null;
    private String stdinText = null;
    private boolean starting = false;

    /**
     * Opens a channel of this class on the session, as Session.openChannel("sftp") does for a
     * plain ChannelSftp.
     */
    public static MXChannelSftp open(Session session)
        throws JSchException
    {
        if (!session.isConnected())
            throw new JSchException("session is down");
        MXChannelSftp channel = new MXChannelSftp();
        session.addChannel(channel);
        channel.init();
        return channel;
    }

    public final void connectWithInput(String command, String stdinText)
        throws JSchException
    {
        this.command = command;
        this.stdinText = stdinText != null ? stdinText + "\n" : null;
        super.connect();
    }

    public void start()
        throws JSchException
    {
        starting = true;
        try
        {
            super.start();
        }
        finally
        {
            starting = false;
        }
    }

    /**
     * While the channel starts, its first session use is the "sftp" subsystem request: that
     * request is written through a session that sends {@link #sendSFTPRequest()} instead.
     */
    public Session getSession()
        throws JSchException
    {
        final Session session = super.getSession();
        if (!starting)
            return session;
        starting = false;
        return new Session(session.jsch, session.getUserName(), session.getHost(), session.getPort())
        {
            void write(Packet packet)
                throws Exception
            {
                sendSFTPRequest();
            }
        };
    }

    /**
     * Sends the "sftp" subsystem request, or, when a command is set, an "exec" request
     * followed by the optional input text.
     */
    protected void sendSFTPRequest()
        throws Exception
    {
        a sftpChannelRequest = new a();
        if (command == null)
            sftpChannelRequest.requestSubsystem(getSession(), this);
        else
        {
            sftpChannelRequest.requestExec(getSession(), this, command);
            if (stdinText != null)
            {
                OutputStream out = getOutputStream();
                out.write(stdinText.getBytes());
                out.flush();
            }
        }
    }
}
