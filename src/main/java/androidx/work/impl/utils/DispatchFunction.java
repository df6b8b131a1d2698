/*
 * Provides one Function1 whose type, fixed at construction, selects a small operation on its
 * argument: reading a preference value, constant booleans for Resources, notifying shared state
 * observers, filtering task context elements, forwarding results to alarm helpers, registering
 * JSON element descriptors, or formatting a map entry. Results depend only on type and the
 * argument, apart from the shared observer list.
 */
package androidx.work.impl.utils;

import android.content.res.Resources;

import com.gdelataillade.alarm.api.AlarmApiImpl;
import com.gdelataillade.alarm.generated.DescriptorFactory;

import context.ContextElement;

import descriptor.DescriptorBuilder;

import java.util.List;
import java.util.Map;

import json.JsonValue;
import json.LazyDescriptor;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import state.StateEntry;
import state.StateRegistry;

import strings.StringQuoter;

import task.TaskElement;

/**
 * A function whose behaviour is chosen only by type; it keeps no other state.
 */
public final class DispatchFunction implements Function1 {
    /**
     * Values 0 to 9 have their own case; any other value takes the map-entry formatting path.
     */
    public final int type;

    public DispatchFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return PreferenceUtils.lastCancelAllTime((Long) obj);
            case 1:
                ((Resources) obj).getClass();
                return Boolean.FALSE;
            case 2:
                ((Resources) obj).getClass();
                return Boolean.TRUE;
            case 3:
                // Observers run while StateRegistry.lock is held, so code that also synchronizes
                // on it cannot change the list mid-loop; the size is read once before iterating.
                synchronized (StateRegistry.lock) {
                    List<Function1> list = (List) StateRegistry.observers;
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        list.get(index).invoke(obj);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                // The cast only checks the argument's class; a non-StateEntry throws
                // ClassCastException, and nothing else happens.
                StateEntry entry = (StateEntry) obj;
                return Unit.INSTANCE;
            case 5:
                ContextElement element = (ContextElement) obj;
                // Returns the element only when it is a TaskElement; any other element, and null,
                // gives null.
                if (element instanceof TaskElement) {
                    return (TaskElement) element;
                }
                return null;
            case 6:
                return AlarmApiImpl.e((Result) obj);
            case 7:
                return AlarmApiImpl.a((Result) obj);
            case 8:
                return AlarmApiImpl.c((Result) obj);
            case 9:
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                // Null check on the builder before anything is registered.
                builder.getClass();
                DescriptorFactory primitiveFactory = new DescriptorFactory(14);
                // Registers the five JSON element kinds in this order. Each one wraps a
                // DescriptorFactory built with its own type number.
                DescriptorBuilder.addElement(builder, "JsonPrimitive", new LazyDescriptor(primitiveFactory));
                DescriptorFactory nullFactory = new DescriptorFactory(15);
                DescriptorBuilder.addElement(builder, "JsonNull", new LazyDescriptor(nullFactory));
                DescriptorFactory literalFactory = new DescriptorFactory(16);
                DescriptorBuilder.addElement(builder, "JsonLiteral", new LazyDescriptor(literalFactory));
                DescriptorFactory objectFactory = new DescriptorFactory(17);
                DescriptorBuilder.addElement(builder, "JsonObject", new LazyDescriptor(objectFactory));
                DescriptorFactory arrayFactory = new DescriptorFactory(18);
                DescriptorBuilder.addElement(builder, "JsonArray", new LazyDescriptor(arrayFactory));
                return Unit.INSTANCE;
            default:
                // Builds what appendQuoted writes for the key, then a colon, then the value's
                // string form; for key k and a value printing as 1, the result is the quoted k
                // followed by :1.
                Map.Entry mapEntry = (Map.Entry) obj;
                mapEntry.getClass();
                String key = (String) mapEntry.getKey();
                JsonValue value = (JsonValue) mapEntry.getValue();
                StringBuilder sb = new StringBuilder();
                StringQuoter.appendQuoted(sb, key);
                return sb.append(':').append(value).toString();
        }
    }
}
