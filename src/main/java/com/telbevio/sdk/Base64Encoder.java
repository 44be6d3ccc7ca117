package com.telbevio.sdk;

import java.io.UnsupportedEncodingException;

/**
 * Base64 encoder.
 */
public class Base64Encoder {

    private Base64Encoder() { }

    /**
     * Encodes a byte[] into a US-ASCII string.
     *
     * @param input The byte array to encode
     * @param flags Not applied; the encoder always uses its default options
     * @return A {@code String} containing the encoded data
     */
    public static String encode(byte[] input, int flags) {
        try {
            Base64EncoderCore coder = new Base64EncoderCore(0, null);
            int inputLength = input.length;
            // Base64 takes 3 bytes to produce 4 bytes of output
            int outputLength = (inputLength / 3) * 4;

            // With padding any remainder adds a full 4-byte block; without it 1 leftover byte adds
            // 2 and 2 add 3. For 10 bytes: 16 padded, 14 unpadded.
            if (coder.doPadding) {
                if (inputLength % 3 > 0) {
                    outputLength += 4;
                }
            } else {
                switch (inputLength % 3) {
                    case 0: break;
                    case 1: outputLength += 2; break;
                    case 2: outputLength += 3; break;
                }
            }

            // Line separators
            if (coder.doNewline && inputLength > 0) {
                // One separator per started line of 57 input bytes (76 output chars); e.g. 58
                // bytes need 2 lines.
                int lines = ((inputLength - 1) / 57) + 1;
                int separatorLength = coder.doCr ? 2 : 1;
                outputLength += lines * separatorLength;
            }

            coder.output = new byte[outputLength];
            coder.process(input, 0, inputLength, true);

            assert coder.outputLength == outputLength;

            return new String(coder.output, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is a charset every Java platform must support, so this is not expected to
            // happen.
            throw new AssertionError(e);
        }
    }
}
