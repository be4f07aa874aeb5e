package com.jetbrains.codeWithMe.model

import java.util.UUID

/** The port suggestion an action update of a client refers to. */
data class SuggestionTimestampModel(val suggestionId: UUID)
