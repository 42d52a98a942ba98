/*
 * Builds d_2 adapters from Java reflection Types, and the JvmName makes Java callers see these
 * functions as static methods of TypeUtils. toRawClass reduces a Class, parameterized,
 * generic-array or wildcard type to one erased class. createAnyAdapter walks a Type recursively:
 * for arrays and parameterized types it first gets adapters for the components or arguments, then
 * wraps them in a container adapter, while plain classes go to lookupAdapter. When skipClass is
 * true, nested adapters come from q_2.C; when it is false, they come from another recursive pass,
 * and a null from that pass makes the whole call return null.
 */
@file:JvmName("TypeUtils")

package app.reflect

import `as`.b1_2
import `as`.c2_2
import `as`.d2_2
import `as`.e_2
import `as`.g1_2
import `as`.o2_2
import `as`.s1_2
import `as`.z0_2
import android.support.v4.media.a_2
import androidx.appcompat.widget.q_2
import com.onesignal.h2_2
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass
import app.reflect.d_2

/**
 * Example: List<? extends Number>[] goes from generic array to List<...> to List, so the component
 * class is returned, not an array class. A wildcard uses only its first upper bound, so ? super T
 * gives Object. A type variable throws.
 */
fun Type.toRawClass(): Class<*> {
    return when (this) {
        is Class<*> -> this
        is ParameterizedType -> this.rawType.toRawClass()
        is GenericArrayType -> this.genericComponentType.toRawClass()
        is WildcardType -> this.upperBounds.first().toRawClass()
        else -> throw IllegalArgumentException(
            "type should be an instance of Class<?>, " +
                    "GenericArrayType, ParametrizedType or WildcardType, but actual argument $this has type ${this::class}"
        )
    }
}

/**
 * Resolves an adapter for [objectClass], falling back to the shared adapter table and then to [kotlin].
 */
fun <ObjectType : Any> lookupAdapter(
    kotlin: a_2,
    objectClass: Class<ObjectType>,
    typeArguments: List<d_2<Any>>
): d_2<ObjectType>? {
    // The map entry is cast without a runtime check. typeArguments reach only the first and third
    // sources, because the map is keyed by class alone.
    @Suppress("UNCHECKED_CAST")
    return h2_2.k(objectClass, *typeArguments.toTypedArray())
        ?: (c2_2.a[objectClass.kotlin] as d_2<ObjectType>?)
        ?: kotlin.N(objectClass.kotlin, typeArguments)
}

@Suppress("UNCHECKED_CAST")
fun createAnyAdapter(kotlin: a_2, type: Type, skipClass: Boolean): d_2<Any>? {
    return when {
        (type is GenericArrayType) -> {
            var componentType = type.genericComponentType
            // A wildcard component such as ? extends Foo is replaced by its first upper bound
            // before any adapter is chosen.
            if (componentType is WildcardType) {
                componentType = componentType.upperBounds.first()
            }
            // In the recursive pass, skipClass is reset to false, so only the outermost wildcard
            // level uses q_2.C.
            val baseJsonAdapter = if (skipClass) {
                q_2.C(kotlin, componentType)
            } else {
                createAnyAdapter(kotlin, componentType, false) ?: return null
            }
            // A parameterized component contributes its raw class; other component kinds, such as
            // a type variable, reach the throw.
            val componentRawClass = when (componentType) {
                is ParameterizedType -> (componentType.rawType as Class<*>).kotlin
                is KClass<*> -> componentType
                else -> throw IllegalStateException("unsupported type in GenericArray: ${componentType::class}")
            }
            d2_2(componentRawClass, baseJsonAdapter)
        }
        (type is Class<*>) -> {
            when {
                (type.isArray && !type.componentType.isPrimitive) -> {
                    val componentType = type.componentType
                    val baseJsonAdapter = if (skipClass) {
                        q_2.C(kotlin, componentType)
                    } else {
                        createAnyAdapter(kotlin, componentType, false) ?: return null
                    }
                    val componentKotlinType = componentType.kotlin
                    d2_2(componentKotlinType, baseJsonAdapter)
                }
                else -> {
                    lookupAdapter(kotlin, type as Class<Any>, emptyList())
                }
            }
        }
        (type is ParameterizedType) -> {
            val rawType = type.rawType as Class<*>
            // Adapters follow declaration order, so Map<K, V> yields [K, V], matching indexes 0
            // and 1 below.
            val typeArguments = type.actualTypeArguments.map {
                if (skipClass) {
                    q_2.C(kotlin, it)
                } else {
                    createAnyAdapter(kotlin, it, false) ?: return null
                }
            }
            when {
                // Set is tested before Collection because every Set also passes the Collection
                // check and would otherwise get e_2.
                Set::class.java.isAssignableFrom(rawType) -> b1_2(typeArguments[0])
                List::class.java.isAssignableFrom(rawType) || Collection::class.java.isAssignableFrom(rawType) ->
                    e_2(typeArguments[0])
                Map::class.java.isAssignableFrom(rawType) -> z0_2(typeArguments[0], typeArguments[1])
                Map.Entry::class.java.isAssignableFrom(rawType) -> g1_2(typeArguments[0], typeArguments[1])
                Pair::class.java.isAssignableFrom(rawType) -> s1_2(typeArguments[0], typeArguments[1])
                Triple::class.java.isAssignableFrom(rawType) ->
                    o2_2(typeArguments[0], typeArguments[1], typeArguments[2])
                else -> lookupAdapter(kotlin, rawType as Class<Any>, typeArguments.map { it })
            }
        }
        (type is WildcardType) -> {
            // With skipClass true, ? extends Foo<Bar> gets Bar's adapter through q_2.C instead of
            // a recursive pass.
            createAnyAdapter(kotlin, type.upperBounds.first(), true)
        }
        else -> throw IllegalArgumentException(
            "type should be an instance of Class<?>, " +
                    "GenericArrayType, ParametrizedType or WildcardType, but actual argument $type has type ${type::class}"
        )
    } as d_2<Any>?
}
