package androidx.work.impl.model;

import function.UnaryFunction;

import java.util.HashMap;

/**
 * Hands a HashMap argument to a RawWorkInfoDao_Impl method: b for type 0, a otherwise. Non-HashMap
 * input fails the cast.
 */
public final class a_2 implements UnaryFunction {
    public final int i;
    public final RawWorkInfoDao_Impl j;

    public a_2(RawWorkInfoDao_Impl rawWorkInfoDao_Impl, int type) {
        this.i = type;
        this.j = rawWorkInfoDao_Impl;
    }

    @Override // function.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.i) {
            case 0:
                return RawWorkInfoDao_Impl.b(this.j, (HashMap) obj);
            default:
                return RawWorkInfoDao_Impl.a(this.j, (HashMap) obj);
        }
    }
}
