/*
 * Client that checks whether the availability service reports status 0 for its context, then
 * stores the outcome in a static field shared by every instance. checkAvailability is
 * synchronized. The first call runs the check and sets the field to 2, 3 or 4. Later calls on any
 * instance see a value other than 1 and return it without checking again.
 */
package app.credential;

import android.content.Context;

import api.ApiClient;

import api.ClientCallback;

import api.ClientOptions;

import availability.AvailabilityChecker;

import availability.AvailabilityService;

import config.BaseConfig;

import status.ContextStatus;

/**
 * Client that determines and caches the availability state (1 = not yet checked, 2, 3 or 4).
 */
public final class PlayServicesChecker extends ApiClient {
    /**
     * Because this field is static, one cached result serves all instances; 1 means no check has
     * run yet.
     */
    public static int availability = 1;

    public PlayServicesChecker(Context context,
            BaseConfig defaultPickerConfig, ClientOptions pickerDefaults,
            ClientCallback baseCallback) {
        super(context, defaultPickerConfig, pickerDefaults, baseCallback);
    }

    /**
     * Checks availability once and caches the result for all instances.
     */
    public synchronized int checkAvailability() {
        int result = PlayServicesChecker.availability;
        if (result == 1) {
            Context context = this.context;
            AvailabilityChecker googleApiAvailability
                    = AvailabilityService.instance;
            int status =
                    googleApiAvailability.getStatus(context,
                            12451000
                    );
            // Status 0 maps to 4. A nonzero status maps to 3 when there is no resolution and
            // ContextStatus is also nonzero. Every other nonzero status maps to 2.
            if (status == 0) {
                result = 4;
                PlayServicesChecker.availability = 4;
            } else if (googleApiAvailability.getResolution(context,
                    status, null
            ) == null
                    && ContextStatus
                    .getStatus(context) != 0) {
                result = 3;
                PlayServicesChecker.availability = 3;
            } else {
                result = 2;
                PlayServicesChecker.availability = 2;
            }
        }
        return result;
    }
}
