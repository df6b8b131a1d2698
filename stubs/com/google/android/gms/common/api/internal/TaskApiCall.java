// Stand-in for the platform services' task call and its builder: the remote call and its method key.
package com.google.android.gms.common.api.internal;

import java.util.function.Consumer;

import com.google.android.gms.location.GeofencingClient;

public final class TaskApiCall {
    public final Consumer<GeofencingClient> run;

    private TaskApiCall(Consumer<GeofencingClient> run) {
        this.run = run;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Consumer<GeofencingClient> run;
        public int methodKey;

        public TaskApiCall build() {
            return new TaskApiCall(run);
        }
    }
}
