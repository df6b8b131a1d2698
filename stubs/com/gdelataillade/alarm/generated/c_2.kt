// Stand-in for merged no-arg lambdas: types 14..18 give the serial names of the JSON element kinds.
package com.gdelataillade.alarm.generated

import java.util.function.Supplier

class c_2(@JvmField val i: Int) : Supplier<String> {
    override fun get() = "kotlinx.serialization.json." + listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray")[i - 14]
}
