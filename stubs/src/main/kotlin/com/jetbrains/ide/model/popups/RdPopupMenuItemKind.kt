// Stand-in for rd's RdPopupMenuItemKind: which group of the Alt+Enter menu an item is from.
package com.jetbrains.ide.model.popups

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }
