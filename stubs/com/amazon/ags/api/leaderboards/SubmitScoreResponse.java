// Stand-in for Amazon GameCircle's SubmitScoreResponse (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.leaderboards;

public interface SubmitScoreResponse extends com.amazon.ags.api.RequestResponse {
}
