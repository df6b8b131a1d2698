package androidx.room;

/**
 * Type 0 calls RoomTrackingLiveData.c, and every other type calls RoomTrackingLiveData.b.
 */
public final class h_2 implements Runnable {
    public final int i;
    public final RoomTrackingLiveData j;

    public h_2(RoomTrackingLiveData roomTrackingLiveData, int type) {
        this.i = type;
        this.j = roomTrackingLiveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.i) {
            case 0:
                RoomTrackingLiveData.c(this.j);
                return;
            default:
                RoomTrackingLiveData.b(this.j);
                return;
        }
    }
}
