/*
 * Reuses the packet layout of its parent but sends an exec request whose argument is the command.
 */
package com.jcraft.jsch;

final class c
	extends b
{
	private final String command;

	c(a request, String command)
	{
		super(request);
		this.command = command;
	}

	@Override
	final String getType()
	{
		return "exec";
	}

	@Override
	final String getArgument()
	{
		return command;
	}
}
