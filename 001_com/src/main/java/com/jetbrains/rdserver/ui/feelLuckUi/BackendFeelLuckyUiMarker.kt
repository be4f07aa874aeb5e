package com.jetbrains.rdserver.ui.feelLuckUi

/** What a marked UI interaction is about. */
interface BackendFeelLuckyUiMarker
