// Stand-in for rd's RdDefaultPopupWindowContext: a popup shown where the client puts popups by default.
package com.jetbrains.ide.model.popups

class RdDefaultPopupWindowContext
