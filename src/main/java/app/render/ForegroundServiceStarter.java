/*
 * Singleton wrapper that passes a service intent to Context.startForegroundService, so callers
 * start foreground services through one shared instance.
 */
package app.render;

import android.content.Context;
import android.content.Intent;

public final class ForegroundServiceStarter {

    public static final ForegroundServiceStarter INSTANCE = new ForegroundServiceStarter();

    public final void startForegroundService(Context context, Intent service) {
        context.startForegroundService(service);
    }
}
