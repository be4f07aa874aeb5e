package com.jetbrains.rdserver.ui.converters

/** Where the converted component is shown on the client; some conversions depend on it. */
enum class BeConversionContext {
  DEFAULT,
  POPUP,
  TREE_GRID,
  SCROLL_PANE,
  LUX,
}
