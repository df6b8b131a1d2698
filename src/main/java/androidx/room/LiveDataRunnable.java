/*
 * Packs one RoomTrackingLiveData and a fixed choice between two of its static calls into a
 * Runnable, so the call can be handed to an executor and run later.
 */
package androidx.room;

/**
 * Type 0 calls RoomTrackingLiveData.refresh, and every other type calls
 * RoomTrackingLiveData.invalidate.
 */
public final class LiveDataRunnable implements Runnable {
    public final int type;
    public final RoomTrackingLiveData liveData;

    public LiveDataRunnable(RoomTrackingLiveData liveData, int type) {
        this.type = type;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                RoomTrackingLiveData.refresh(this.liveData);
                return;
            // Any nonzero type, negative ones included, lands here.
            default:
                RoomTrackingLiveData.invalidate(this.liveData);
                return;
        }
    }
}
