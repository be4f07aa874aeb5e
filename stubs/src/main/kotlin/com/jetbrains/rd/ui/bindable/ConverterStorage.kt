// Stand-in for rd's ConverterStorage: per client session, the components behind the models sent to the client, by data id.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage private constructor() {
    private val components = ConcurrentHashMap<Int, Component>()
    private val ids = Collections.synchronizedMap(WeakHashMap<Component, Int>())

    private fun store(component: Component, lifetime: Lifetime): Int {
        val id = nextId.incrementAndGet()
        components[id] = component
        ids[component] = id
        lifetime.onTermination { components.remove(id); ids.remove(component) }
        return id
    }

    fun storeComponent(component: Component, model: BeControl, lifetime: Lifetime) = model.dataId.set(store(component, lifetime))

    fun storeComponent(component: Component, model: BeAbstractPopup, lifetime: Lifetime) = model.dataId.set(store(component, lifetime))

    fun tryGetComponentByDataId(id: Int): Component? = components[id]

    fun getDataId(component: Component): Int? = ids[component]

    companion object {
        private val nextId = AtomicInteger()
        private val storages = Collections.synchronizedMap(WeakHashMap<ClientAppSession, ConverterStorage>())

        @JvmStatic
        fun getInstance(session: ClientAppSession): ConverterStorage = storages.getOrPut(session) { ConverterStorage() }

        /** The data id the session's client knows [component] by, if it was sent. */
        @JvmStatic
        fun getComponentId(component: Component?, session: ClientAppSession): Int? = component?.let { getInstance(session).getDataId(it) }
    }
}
