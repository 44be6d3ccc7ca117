package com.telbevio.sdk;

/**
 * Common superclass of base64 coders.
 */
abstract class Base64Coder {
	
    /**
     * Coder output buffer.
     */
    public byte[] output;
    
    /**
     * Number of bytes of data contained in {@link #output}.
     */
    public int outputLength;
	
}
