package app.reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Primitive Java classes are swapped for their boxed wrappers, so Int::class gives
 * java.lang.Integer rather than int, and void gives java.lang.Void.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    val javaType = (this as ClassBasedDeclarationContainer).jClass
    var clazz: Class<T> = javaType as Class<T>
    if (clazz.isPrimitive) {
        clazz = when (clazz.name) {
            "void" -> Void::class.java
            "int" -> Int::class.javaObjectType
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "double" -> Double::class.javaObjectType
            else -> clazz
        } as Class<T>
    }
    return clazz
}
