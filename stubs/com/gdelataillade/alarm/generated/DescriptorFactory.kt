// Stand-in for merged no-arg lambdas: types 14..18 give the serial names of the JSON element kinds.
package com.gdelataillade.alarm.generated

import java.util.function.Supplier

class DescriptorFactory(@JvmField val type: Int) : Supplier<String> {
    override fun get() = "kotlinx.serialization.json." + listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray")[type - 14]
}
