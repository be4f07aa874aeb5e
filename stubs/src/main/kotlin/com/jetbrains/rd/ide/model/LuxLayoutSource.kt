// Stand-in for the rd model LuxLayoutSource: which side lays a remote panel out.
package com.jetbrains.rd.ide.model

enum class LuxLayoutSource { Frontend, Backend }
