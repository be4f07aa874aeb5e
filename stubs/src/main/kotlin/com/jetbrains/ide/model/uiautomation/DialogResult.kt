// Stand-in for rd's DialogResult: how a client closed a dialog or popup.
package com.jetbrains.ide.model.uiautomation

enum class DialogResult { OK, CANCEL, CLOSE }
