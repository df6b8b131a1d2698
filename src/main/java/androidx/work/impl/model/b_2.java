package androidx.work.impl.model;

import function.UnaryFunction;

import java.util.HashMap;

/**
 * Hands a HashMap argument to a WorkSpecDao_Impl method: b for type 0, a otherwise. Non-HashMap
 * input fails the cast.
 */
public final class b_2 implements UnaryFunction {
    public final int i;
    public final WorkSpecDao_Impl j;

    public b_2(WorkSpecDao_Impl workSpecDao_Impl, int type) {
        this.i = type;
        this.j = workSpecDao_Impl;
    }

    @Override // function.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.i) {
            case 0:
                return WorkSpecDao_Impl.b(this.j, (HashMap) obj);
            default:
                return WorkSpecDao_Impl.a(this.j, (HashMap) obj);
        }
    }
}
