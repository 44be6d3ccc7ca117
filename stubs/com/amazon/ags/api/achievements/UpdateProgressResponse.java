package com.amazon.ags.api.achievements;

import java.util.*;

public interface UpdateProgressResponse extends com.amazon.ags.api.RequestResponse {
}
