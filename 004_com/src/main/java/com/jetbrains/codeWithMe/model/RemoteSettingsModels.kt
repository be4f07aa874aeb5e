package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A settings page of the backend, as the client lists it. */
class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val description: String?,
  val parentId: String?,
  val children: List<Any>?,
  val isTopComponentProvider: Boolean,
  val weight: Int,
  val projectId: RdProjectId?,
  val className: String,
)

/** A child page named on a page that has no content of its own. */
class ConfigurableChild(val id: String, val displayName: String)

/** A settings dialog of the client backed by the backend: the models of the pages the client opened, by page id. */
class RemoteSettingsSession {
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
}

/** One open settings page: the client asks for its content and top component, the backend tells whether it is modified. */
class ConfigurableModel(val id: String) {
  val isModified = Property(false)
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
  val checkIsModified = Signal<Unit>()
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
}

/** A request for a page's content, answered by the backend. */
class ConfigurableComponent {
  val content = OptProperty<ConfigurableComponentContent>()
}

abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** A request for the component a page shows above itself, and for the controller of that area. */
class TopComponentModel {
  val topComponent = OptProperty<BeControl>()
  val topComponentControllerModel = OptProperty<TopComponentControllerModel>()
}

/** The backend's side of the area above a page. */
class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = OptProperty<Boolean>()
  val showProject = OptProperty<Boolean>()
}
