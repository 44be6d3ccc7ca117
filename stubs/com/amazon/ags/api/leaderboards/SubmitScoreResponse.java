package com.amazon.ags.api.leaderboards;

import java.util.*;

public interface SubmitScoreResponse extends com.amazon.ags.api.RequestResponse {
}
