// Stand-in for the bundled library's API client base: keeps the application context and its settings.
package api;

import android.content.Context;

import config.BaseConfig;

public class ApiClient {
    protected final Context context;
    protected final BaseConfig config;
    protected final ClientOptions options;
    protected final ClientCallback callback;

    public ApiClient(Context context, BaseConfig config, ClientOptions options, ClientCallback callback) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.options = options;
        this.callback = callback;
    }
}
