// Stand-in for rd's reactive helpers (map, flowInto, whenFalse, viewNotNull, fire, valueOrDefault).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun Signal<Unit>.fire() = fire(Unit)

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> {
    val source = this
    return object : IPropertyView<R> {
        override val value: R get() = f(source.value)
        override val change: ISource<R> = object : ISource<R> {
            override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(f(it)) }
        }
        override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(f(it)) }
    }
}

fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) {
    adviseAddRemove(lifetime) { kind, key, value ->
        if (kind == AddRemove.Add) target[key] = transform(value) else target.remove(key)
    }
    lifetime.onTermination { keys.forEach { target.remove(it) } }
}

fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) = whenValue(lifetime, false, action)

fun IPropertyView<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) = whenValue(lifetime, true, action)

private fun IPropertyView<Boolean>.whenValue(lifetime: Lifetime, wanted: Boolean, action: (Lifetime) -> Unit) {
    var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
    advise(lifetime) { v ->
        current?.terminate(); current = null
        if (v == wanted) current = lifetime.createNested().also(action)
    }
}

fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    var current: com.jetbrains.rd.util.lifetime.LifetimeDefinition? = null
    advise(lifetime) { v ->
        current?.terminate(); current = null
        if (v != null) current = lifetime.createNested().also { handler(it, v) }
    }
}
