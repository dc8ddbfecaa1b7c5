/*
 * Wraps TypeConverters.stringToFilterable as one shared Kotlin function object. This lets it be
 * passed as the KFunction converter that BaseRatings.parseFbMap calls for each Firestore key.
 * invoke performs the conversion; the remaining members only describe the target method to Kotlin
 * reflection.
 */
package com.fendetix.coffeeworking.data.models.place.base;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.room.TypeConverters;

// function reference to TypeConverters.stringToFilterable
final class StringToFilterableReference extends FunctionReference implements Function1 {
    public static final StringToFilterableReference INSTANCE = new StringToFilterableReference();

    @Override
    public final Object invoke(Object s) {
        return TypeConverters.stringToFilterable((String) s);
    }

    StringToFilterableReference() {
        // The arity of 1 declares that the function takes exactly one argument.
        super(1);
    }

    @Override
    public final String getName() {
        return "stringToFilterable";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TypeConverters.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor for one String parameter returning a Filterable; it must match the target
        // method for reflection to resolve it.
        return "stringToFilterable(Ljava/lang/String;)Lcom/fendetix/coffeeworking/data/models/place/Filterable;";
    }
}
