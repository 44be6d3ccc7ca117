// Stand-in for Amazon GameCircle's RequestResponse (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api;

public interface RequestResponse {
    boolean isError();
}
