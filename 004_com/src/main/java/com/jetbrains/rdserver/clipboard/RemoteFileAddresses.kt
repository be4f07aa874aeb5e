package com.jetbrains.rdserver.clipboard

import com.jetbrains.codeWithMe.model.RemoteFileAddress

/** This client path as an address the backend can fetch the file by. */
fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(this)
