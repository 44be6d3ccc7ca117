/*
 * Base for parsers that read entries from a locale ZipResourceFile. openEntry turns any
 * IOException into ResourceParseException, so subclasses handle a single checked exception.
 */
package com.telbevio.sdk;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResourceFileReader
{
	private ZipResourceFile zipReader;
	
	public ResourceFileReader(ZipResourceFile zipReader)
	{
		super();
		this.zipReader = zipReader;
	}

	protected final InputStream openEntry(String entryPath) throws ResourceParseException
	{
		InputStream stream = null;
		try
		{
			stream = this.zipReader.getEntryStream(entryPath);
		}
		catch (IOException e)
		{
			throw new ResourceParseException(e);
		}
		return stream;
	}

}
