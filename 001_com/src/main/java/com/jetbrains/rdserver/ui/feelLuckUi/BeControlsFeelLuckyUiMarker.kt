package com.jetbrains.rdserver.ui.feelLuckUi

/** An interaction a client started on the controls of a popup. */
class BeControlsFeelLuckyUiMarker : BackendFeelLuckyUiMarker
