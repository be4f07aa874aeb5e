// Stand-in for the rd model's crumb: text, tooltip and context actions of one breadcrumb.
package com.jetbrains.rd.ide.model

data class CrumbModel(val text: String, val tooltip: String?, val actions: List<CrumbAction>)
