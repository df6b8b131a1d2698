// Stand-in for the bundled library's API options holder.
package config;

import api.ClientOptions;

public class BaseDefaults implements ClientOptions {
    protected final BaseConfig config;

    public BaseDefaults(BaseConfig config) {
        this.config = config;
    }
}
