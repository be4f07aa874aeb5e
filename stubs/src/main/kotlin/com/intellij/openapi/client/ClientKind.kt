// Stand-in for the IDE's ClientKind: which clients a lookup wants.
package com.intellij.openapi.client

enum class ClientKind { LOCAL, CONTROLLER, GUEST, OWNER, REMOTE, FRONTEND, ALL }
