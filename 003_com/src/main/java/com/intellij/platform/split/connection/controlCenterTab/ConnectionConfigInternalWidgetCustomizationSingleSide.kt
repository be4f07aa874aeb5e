package com.intellij.platform.split.connection.controlCenterTab

/** A connection settings tab of one side of the connection (host or client). */
interface ConnectionConfigInternalWidgetCustomizationSingleSide
