// Stand-in for FirebasePerfOkHttpClient (com.google.firebase:firebase-perf), which no registry serves: it runs
// the call on OkHttp without measuring it.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
