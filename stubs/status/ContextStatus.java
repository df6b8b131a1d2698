// Stand-in for the bundled library's per-context services status: the services version the app declares in its manifest.
package status;

import android.content.Context;
import android.os.Bundle;

public final class ContextStatus {
    public static int getStatus(Context context) {
        Bundle metaData = context.getApplicationInfo().metaData;
        return metaData == null ? 0 : metaData.getInt("com.google.android.gms.version");
    }
}
