/*
 * Describes a serializable class structure with a fixed number of elements: names and optional
 * flags are filled in order by addElement, while element descriptors and type parameters are taken
 * lazily from the parent GeneratedSerializer. Callers must add exactly elementsCount elements
 * before lookups by name work, because the name-to-index map is built only after the last one. The
 * hash code is based on the type parameter descriptors, while equality also compares the serial
 * name, the element count and each element descriptor's name and kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)

package descriptors

import kotlin.LazyThreadSafetyMode.PUBLICATION
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.compactArray
import kotlinx.serialization.internal.hashCodeImpl

open class GeneratedSerialDescriptor(
    final override val serialName: String,
    private val parentSerializer: GeneratedSerializer<*>?,
    final override val elementsCount: Int,
) : SerialDescriptor, CachedNames {
    /**
     * Index of the most recently added element; -1 means none yet, so the first addElement writes
     * slot 0.
     */
    private var lastIndex = -1

    private val names: Array<String> = Array(elementsCount) { "[UNINITIALIZED]" }
    private val elementAnnotations: Array<List<Annotation>?> = arrayOfNulls(elementsCount)
    private val optional: BooleanArray = BooleanArray(elementsCount)
    private var indices: Map<String, Int> = emptyMap()
    /**
     * PUBLICATION lets concurrent first readers each run the initializer, but only one resulting
     * array is kept and seen by all of them.
     */
    private val childSerializersLazy: Lazy<Array<KSerializer<*>>> = lazy(PUBLICATION) { parentSerializer?.childSerializers() ?: EMPTY_SERIALIZER_ARRAY }
    private val typeParametersLazy: Lazy<Array<SerialDescriptor>> = lazy(PUBLICATION) {
        val serializers = parentSerializer?.typeParametersSerializers()
        serializers?.map { it.descriptor }.compactArray()
    }

    private val hashCodeLazy: Lazy<Int> = lazy(PUBLICATION) {
        hashCodeImpl(typeParametersLazy.value)
    }

    /**
     * Each call claims the next slot; with elementsCount 2, adding "a" then "b" fills slots 0 and
     * 1 and then builds {a=0, b=1}. A duplicate name maps to its last index, since later entries
     * overwrite earlier ones.
     */
    fun addElement(name: String, isOptional: Boolean) {
        lastIndex++
        names[lastIndex] = name
        optional[lastIndex] = isOptional
        elementAnnotations[lastIndex] = null
        // The name-to-index map is built once the last element has been added
        if (lastIndex == elementsCount - 1) {
            val map = HashMap<String, Int>()
            for (i in names.indices) {
                map[names[i]] = i
            }
            indices = map
        }
    }

    /**
     * Annotations that affect the usage of target class.
     */
    final override val annotations: List<Annotation>
        get() = emptyList()

    override val isInline: Boolean
        get() = false

    final override val isNullable: Boolean
        get() = false

    final override fun getElementName(index: Int): String = names[index]

    /**
     * Stays empty until the final element is added, because it reads the keys of the same map that
     * getElementIndex uses.
     */
    final override val serialNames: Set<String>
        get() = indices.keys

    override val kind: SerialKind
        get() = StructureKind.CLASS

    final override fun getElementIndex(name: String): Int = indices[name] ?: CompositeDecoder.UNKNOWN_NAME

    final override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index] ?: emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor = childSerializersLazy.value[index].descriptor

    final override fun isElementOptional(index: Int): Boolean = optional[index]

    /**
     * Element names are never compared, only each element descriptor's serial name and kind, so
     * two descriptors whose fields are named differently can still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!typeParametersLazy.value.contentEquals(other.typeParametersLazy.value)) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * Lists each element with its descriptor's serial name, for example Point(x: kotlin.Int, y:
     * kotlin.Int); building the string forces the lazy child serializers.
     */
    override fun toString(): String = (0 until elementsCount)
        .joinToString(", ", "$serialName(", ")") { i -> names[i] + ": " + getElementDescriptor(i).serialName }

}
