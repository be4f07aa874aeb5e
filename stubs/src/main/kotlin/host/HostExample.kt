// Stand-in for the IDE's part in starting the plug-in: the host example. Given an id registered in plugin.xml
// and arguments, it creates the registered class and calls it as the IDE would, and prints what comes back.
//   host.HostExample <appStarter id> [args]             premain, then start (or main)
//   host.HostExample --external <appStarter id> [args]  processExternalCommandLine
//   host.HostExample <action id>                        actionPerformed with an event on an example project
//   host.HostExample <class name> [project dir]         a registered startup activity, service or extension
//                                                       (a client="remote" service in a guest's session)
@file:JvmName("HostExample")
package host

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.startup.ProjectActivity
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) {
  if (args.isEmpty()) {
    System.err.println("usage: HostExample [--external] <appStarter id | action id | registered class> [args]")
    exitProcess(2)
  }
  val app = HostApplication.start()
  val external = args[0] == "--external"
  val id = if (external) args[1] else args[0]
  val rest = args.drop(if (external) 2 else 1)
  try {
    val result: Any? = runBlocking { run(app, id, rest, external) }
    println("result: $result")
    exitProcess(0)
  }
  catch (t: Throwable) {
    val chain = generateSequence(t) { it.cause }.toList()
    val init = chain.last().stackTrace.firstOrNull { it.methodName == "<clinit>" }
    System.err.println("stopped${init?.let { " in the class initialiser of ${it.className}" } ?: ""}: ${chain.joinToString(" <- ")}")
    t.printStackTrace()
    exitProcess(1)
  }
}

private suspend fun run(app: HostApplication, id: String, rest: List<String>, external: Boolean): Any? {
  val starter = app.findStarter(id)
  if (starter != null) {
    val args = listOf(id) + rest
    if (external) return starter.processExternalCommandLine(args, File(".").absolutePath)
    starter.premain(args)
    if (starter is ModernApplicationStarter) starter.start(args) else starter.main(args)
    return "$id started"
  }
  val project = app.openProject("example", File(rest.firstOrNull() ?: ".").absolutePath)
  val action = app.findAction(id)
  if (action != null) {
    action.actionPerformed(AnActionEvent(DataContext { if (it == "project") project else null }, action.templatePresentation, "HostExample"))
    return "$id performed"
  }
  val entry = app.entries.firstOrNull { id in listOf(it["implementation"], it["serviceImplementation"], it["serviceInterface"], it["class"]) }
              ?: throw IllegalArgumentException("$id is not registered in plugin.xml")
  val service = (entry["serviceInterface"] ?: entry["serviceImplementation"])?.let { Class.forName(it) }
  val guest = if (entry["client"] == "remote") app.connectGuest(project, "guest") else null
  return when {
    service != null && entry.tag.startsWith("application") -> (guest?.appSession ?: app).getService(service)
    service != null -> (guest ?: project).getService(service)
    else -> HostApplication.create(id, listOf(project, app)).also { if (it is ProjectActivity) it.execute(project) }
  }
}
