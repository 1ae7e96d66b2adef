/*
 * Writes one SSH channel-request packet (message 98): recipient channel, request type, want-reply
 * flag and argument string. The packet is sent through the shared request object. Subclasses
 * change only the type and argument.
 */
package com.jcraft.jsch;

class b
{
	final a request;

	b(a request)
	{
		this.request = request;
	}

	void requestSubsystem(Session session, Channel channel)
		throws Exception
	{
		request.request(session, channel);
		Buffer buffer = new Buffer();
		Packet packet = new Packet(buffer);
		packet.reset();

		buffer.putByte((byte) 98);
		buffer.putInt(channel.getRecipient());
		buffer.putString(Util.str2byte(getType()));
		buffer.putByte((byte) (request.waitForReply() ? 1 : 0));
		buffer.putString(Util.str2byte(getArgument()));

		request.write(packet);
	}

	String getType()
	{
		return "subsystem";
	}

	String getArgument()
	{
		return "sftp";
	}
}
