package com.intellij.cwm.client.remote.requests

import java.time.Duration

/** How long a request may take. */
class RequestOptions(val timeout: Duration = Duration.ofSeconds(30))
