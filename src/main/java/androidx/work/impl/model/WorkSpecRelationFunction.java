package androidx.work.impl.model;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Hands a HashMap argument to a WorkSpecDao_Impl method: fetchTags for type 0, fetchProgress
 * otherwise. Non-HashMap input fails the cast.
 */
public final class WorkSpecRelationFunction implements Function1 {
    public final int type;
    public final WorkSpecDao_Impl dao;

    public WorkSpecRelationFunction(WorkSpecDao_Impl dao, int type) {
        this.type = type;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return WorkSpecDao_Impl.fetchTags(this.dao, (HashMap) obj);
            default:
                return WorkSpecDao_Impl.fetchProgress(this.dao, (HashMap) obj);
        }
    }
}
