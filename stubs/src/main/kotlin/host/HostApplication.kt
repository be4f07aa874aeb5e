// Stand-in for the IDE host: loads META-INF/plugin.xml as the IDE would and serves its services, extensions,
// application starters, actions and listeners to the plug-in's code.
package host

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.intellij.util.messages.Topic
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.swing.SwingUtilities
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.w3c.dom.Element

/** One plugin.xml entry: its tag, namespace-qualified extension point name and attributes. */
class Entry(val tag: String, val extensionPoint: String, val attributes: Map<String, String>) {
  operator fun get(name: String): String? = attributes[name]
}

class HostApplication(val entries: List<Entry>) : Application {
  override val messageBus: MessageBus = MessageBus()
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val pool = Executors.newCachedThreadPool { Thread(it, "pooled").apply { isDaemon = true } }
  private val services = ServiceContainer(this, "applicationService", listOf(this, coroutineScope))

  override fun <T : Any> getService(serviceClass: Class<T>): T? = services.getService(serviceClass)
  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  override fun invokeAndWait(runnable: Runnable) = if (isDispatchThread) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  override fun executeOnPooledThread(runnable: Runnable): Future<*> = pool.submit(runnable)
  override val isDispatchThread: Boolean get() = SwingUtilities.isEventDispatchThread()

  fun entries(tag: String): List<Entry> = entries.filter { it.tag == tag }

  fun findStarter(id: String): ApplicationStarter? =
    entries("appStarter").firstOrNull { it["id"] == id }?.let { create(it["implementation"]!!, emptyList()) as ApplicationStarter }

  fun findAction(id: String): AnAction? =
    entries("action").firstOrNull { it["id"] == id }?.let { create(it["class"]!!, emptyList()) as AnAction }

  /** Opens a project as the IDE does: its services and listeners are served, its startup activities are not run yet. */
  fun openProject(name: String, basePath: String?): HostProject =
    HostProject(this, name, basePath).also { ClientSessionsManager.registerProjectSession(LocalProjectSession(it, localSession)) }

  /** A guest joins [project] over a new rd protocol: its sessions serve the client="remote" services. */
  fun connectGuest(project: Project, name: String): ClientProjectSession {
    val appSession = GuestAppSession(this, ClientId(name)).also { ClientSessionsManager.registerAppSession(it) }
    return GuestProjectSession(this, project, appSession).also { ClientSessionsManager.registerProjectSession(it) }
  }

  /** The local user's session, which the IDE always has. */
  val localSession: ClientAppSession = LocalAppSession(this)

  /**
   * Each listener is created here, as soon as it is subscribed, whereas the IDE creates a listener
   * declared in plugin.xml only when its topic first publishes.
   */
  internal fun subscribeListeners(bus: MessageBus, tag: String, owner: List<Any>) {
    val connection = bus.connect()
    for (entry in entries(tag)) {
      val topicClass = Class.forName(entry["topic"]!!)
      @Suppress("UNCHECKED_CAST")
      connection.subscribe(Topic(topicClass as Class<Any>), create(entry["class"]!!, owner))
    }
  }

  companion object {
    /** Starts the host on the plug-in's META-INF/plugin.xml and makes it the running application. */
    @JvmStatic
    fun start(): HostApplication {
      val stream = HostApplication::class.java.classLoader.getResourceAsStream("META-INF/plugin.xml")
                   ?: throw IllegalStateException("META-INF/plugin.xml is not on the class path")
      // The JDK's default parser does not resolve XInclude, so xi:include elements are walked as
      // ordinary elements and not merged in, as the IDE merges them.
      val document = stream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
      val entries = ArrayList<Entry>()
      fun walk(element: Element, namespace: String) {
        val ns = element.getAttribute("defaultExtensionNs").ifEmpty { namespace }
        val children = element.childNodes
        for (i in 0 until children.length) {
          val child = children.item(i) as? Element ?: continue
          val attributes = (0 until child.attributes.length).associate { child.attributes.item(it).nodeName to child.attributes.item(it).nodeValue }
          val tag = if (child.tagName == "listener") "${element.tagName}.listener" else child.tagName
          if (attributes.isNotEmpty()) entries += Entry(tag, "$ns.${child.tagName}", attributes)
          walk(child, ns)
        }
      }
      walk(document.documentElement, "com.intellij")
      val app = HostApplication(entries)
      ApplicationManager.setApplication(app)
      ClientSessionsManager.registerAppSession(app.localSession)
      for (entry in entries) {
        val implementation = entry["implementation"] ?: entry["implementationClass"] ?: entry["instance"] ?: continue
        ExtensionPointName.registerLazyExtension(entry.extensionPoint) { create(implementation, emptyList()) }
      }
      app.subscribeListeners(app.messageBus, "applicationListeners.listener", listOf(app))
      return app
    }

    /** Creates a registered class with the first constructor whose parameters are all among [available]. */
    @JvmStatic
    fun create(className: String, available: List<Any>): Any {
      val cls = Class.forName(className)
      val constructor = cls.declaredConstructors.sortedByDescending { it.parameterCount }.firstOrNull { c ->
        c.parameterTypes.all { type -> available.any { type.isInstance(it) } }
      } ?: throw IllegalStateException("$className has no constructor the host can call")
      constructor.isAccessible = true
      return constructor.newInstance(*constructor.parameterTypes.map { type -> available.first { type.isInstance(it) } }.toTypedArray())
    }
  }
}

/** The services of one level (application, project or client session), created on first request. */
class ServiceContainer(private val app: HostApplication, private val tag: String, private val available: List<Any>) {
  private val instances = ConcurrentHashMap<String, Any>()

  fun <T : Any> getService(serviceClass: Class<T>): T? {
    // Entries are matched by class name only, and the client attribute is ignored, so every
    // container of a tag serves every service of that tag, guest sessions included, unlike the
    // IDE, which picks services per client.
    val entry = app.entries(tag).lastOrNull { (it["serviceInterface"] ?: it["serviceImplementation"]) == serviceClass.name } ?: return null
    return serviceClass.cast(instances[serviceClass.name] ?: synchronized(this) {
      instances.getOrPut(serviceClass.name) { HostApplication.create(entry["serviceImplementation"]!!, available) }
    })
  }
}

private class LocalAppSession(private val app: HostApplication) : ClientAppSession {
  override val clientId: ClientId get() = ClientId.localId
  override val isController: Boolean get() = false
  override val messageBus: MessageBus get() = app.messageBus
  override fun <T : Any> getService(serviceClass: Class<T>): T? = app.getService(serviceClass)
}

private class LocalProjectSession(override val project: Project, override val appSession: ClientAppSession) : ClientProjectSession {
  override val clientId: ClientId get() = ClientId.localId
  override val messageBus: MessageBus get() = project.messageBus
  override fun <T : Any> getService(serviceClass: Class<T>): T? = project.getService(serviceClass)
}

private class GuestAppSession(app: HostApplication, override val clientId: ClientId) : ClientAppSession {
  override val isController: Boolean get() = false
  override val messageBus: MessageBus = MessageBus()
  private val protocol = IProtocol(clientId.value)
  private val services = ServiceContainer(app, "applicationService", listOf(this, app, app.coroutineScope))
  override fun <T : Any> getService(serviceClass: Class<T>): T? =
    if (serviceClass.isInstance(protocol)) serviceClass.cast(protocol) else services.getService(serviceClass)
}

private class GuestProjectSession(app: HostApplication, override val project: Project, override val appSession: ClientAppSession) : ClientProjectSession {
  override val clientId: ClientId get() = appSession.clientId
  override val messageBus: MessageBus = MessageBus()
  private val solution = Solution()
  private val services = ServiceContainer(app, "projectService", listOf(this, project, app, app.coroutineScope))
  override fun <T : Any> getService(serviceClass: Class<T>): T? =
    if (serviceClass.isInstance(solution)) serviceClass.cast(solution) else services.getService(serviceClass)
}

class HostProject(app: HostApplication, override val name: String, override val basePath: String?) : Project {
  /**
   * The project's bus is not a child of the application bus, so topics published on the
   * application bus do not reach project listeners here, as they do by default in the IDE.
   */
  override val messageBus: MessageBus = MessageBus()
  private val services = ServiceContainer(app, "projectService", listOf(this, app, app.coroutineScope))

  init {
    app.subscribeListeners(messageBus, "projectListeners.listener", listOf(this, app))
  }

  override fun <T : Any> getService(serviceClass: Class<T>): T? = services.getService(serviceClass)
  override fun toString(): String = "Project($name)"
}
