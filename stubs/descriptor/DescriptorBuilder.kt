// Stand-in for a serial-descriptor builder: named elements in order, each name once.
package descriptor

import json.LazyDescriptor

class DescriptorBuilder(@JvmField val serialName: String) {
    @JvmField val elementNames = ArrayList<String>()
    @JvmField val elementDescriptors = ArrayList<LazyDescriptor>()

    companion object {
        // No annotations or optional flag are kept, unlike kotlinx.serialization.
        @JvmStatic fun addElement(builder: DescriptorBuilder, name: String, descriptor: LazyDescriptor) {
            require(name !in builder.elementNames) { "Element with name '$name' is already registered in ${builder.serialName}" }
            builder.elementNames.add(name)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
