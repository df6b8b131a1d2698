// Stand-in for the device's platform-services availability service (its shared instance).
package availability;

public final class AvailabilityService extends AvailabilityChecker {
    public static final AvailabilityService instance = new AvailabilityService();
}
