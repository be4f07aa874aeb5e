// Stand-in for JCEF's CefPostData: the body of a request, as a list of byte chunks.
package org.cef.network

open class CefPostData(val elements: MutableList<ByteArray> = ArrayList())
