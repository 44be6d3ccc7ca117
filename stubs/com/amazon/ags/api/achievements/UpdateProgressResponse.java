// Stand-in for Amazon GameCircle's UpdateProgressResponse (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.achievements;

public interface UpdateProgressResponse extends com.amazon.ags.api.RequestResponse {
}
