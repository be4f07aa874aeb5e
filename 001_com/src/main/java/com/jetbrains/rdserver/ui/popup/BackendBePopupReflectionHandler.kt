package com.jetbrains.rdserver.ui.popup

import com.jetbrains.rd.ide.model.BeAbstractPopup

/** Shows a popup both as the original IDE popup and to a client: told when the client's model was shown. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}
