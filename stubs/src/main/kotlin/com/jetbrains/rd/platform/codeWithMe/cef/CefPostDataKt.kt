// Stand-in for the rd platform's CEF helpers: the bytes of a request body.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

fun CefPostData?.asByteArray(): ByteArray? {
    if (this == null || elements.isEmpty()) return null
    return elements.fold(ByteArray(0)) { acc, bytes -> acc + bytes }
}
