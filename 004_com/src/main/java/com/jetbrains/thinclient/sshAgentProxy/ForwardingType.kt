package com.jetbrains.thinclient.sshAgentProxy

/** Which keys the backend may use: those of the user's running SSH agent, or one key file loaded into an isolated agent. */
enum class ForwardingType { LocalAgent, SpecifiedKey }
