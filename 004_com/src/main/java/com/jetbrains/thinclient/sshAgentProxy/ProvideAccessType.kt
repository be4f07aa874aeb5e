package com.jetbrains.thinclient.sshAgentProxy

/** How long an access the user granted in the auth request dialog holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }
