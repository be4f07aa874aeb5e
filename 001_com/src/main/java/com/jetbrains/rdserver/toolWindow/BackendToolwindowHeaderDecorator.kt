package com.jetbrains.rdserver.toolWindow

import com.intellij.toolWindow.InternalDecoratorImpl

/** The frame of a client's tool window: its content, and a header (such as a notice) above it. */
internal class BackendToolwindowHeaderDecorator(val toolWindow: BackendToolWindow) : InternalDecoratorImpl()
