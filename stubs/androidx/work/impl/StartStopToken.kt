// Stand-in for WorkManager's start/stop token: an opaque key of a started work.
package androidx.work.impl

class StartStopToken
