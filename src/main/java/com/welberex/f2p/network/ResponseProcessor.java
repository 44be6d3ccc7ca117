package com.welberex.f2p.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a server answer from its stream.
 */
public interface ResponseProcessor<T> {
	/**
	 * A failed read surfaces as IOException, and an answer that cannot become T surfaces as
	 * LibException.
	 */
	T getResponse(InputStream inputStream) throws IOException, LibException;
}
