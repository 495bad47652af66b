// Stand-in for the Facebook SDK's Graph request and the Graph server (a game's server): the server
// holds a raw JSON body for each graph path, put there with setServerResponse; a path without one
// answers as a failed request, with no body.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    private static final Map<String, String> server = new HashMap<>();
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static void setServerResponse(String graphPath, String rawBody) {
        server.put(graphPath, rawBody);
    }

    public void executeAsync() {
        final String body = server.get(graphPath);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(body)));
    }
}
