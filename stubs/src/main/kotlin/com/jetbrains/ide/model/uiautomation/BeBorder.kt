// Stand-in for rd's BeBorder: a border drawn around a control on the client.
package com.jetbrains.ide.model.uiautomation

open class BeBorder
