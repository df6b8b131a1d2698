// Stand-in for WorkManager's time limiter: stops work that ran past its limit.
package androidx.work.impl.background.greedy

import androidx.work.impl.StartStopToken
import java.util.function.ObjIntConsumer

class TimeLimiter(private val stopWork: ObjIntConsumer<StartStopToken>) {
    companion object {
        /** The time limit of [token]'s work ran out: stop it, with stop reason 3. */
        @JvmStatic fun stopOnTimeout(limiter: TimeLimiter, token: StartStopToken) = limiter.stopWork.accept(token, 3)
    }
}
