package com.intellij.cwm.client

import kotlinx.serialization.Serializable

/** An answer without content. */
@Serializable
class EmptyResponse
