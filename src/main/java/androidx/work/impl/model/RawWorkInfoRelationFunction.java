package androidx.work.impl.model;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Hands a HashMap argument to a RawWorkInfoDao_Impl method: fetchTags for type 0, fetchProgress
 * otherwise. Non-HashMap input fails the cast.
 */
public final class RawWorkInfoRelationFunction implements Function1 {
    public final int type;
    public final RawWorkInfoDao_Impl dao;

    public RawWorkInfoRelationFunction(RawWorkInfoDao_Impl dao, int type) {
        this.type = type;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return RawWorkInfoDao_Impl.fetchTags(this.dao, (HashMap) obj);
            default:
                return RawWorkInfoDao_Impl.fetchProgress(this.dao, (HashMap) obj);
        }
    }
}
