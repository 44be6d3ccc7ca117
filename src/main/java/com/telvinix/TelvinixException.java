/*
 * Checked exception with no message or cause; callers must catch or declare it.
 */
package com.telvinix;

public class TelvinixException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TelvinixException()
	{
		super();
	}
}
