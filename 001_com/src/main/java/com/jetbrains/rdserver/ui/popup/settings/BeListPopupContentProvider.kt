/*
 * Wraps the list, table or tree of a chooser popup and turns the row numbers a client sends back
 * into the content's items. The setters store callbacks and display flags. itemSelected and
 * itemsChosen resolve rows through itemsAt and pass the items to whichever callbacks are set,
 * skipping unset ones. Rows map to items as follows: a list's model element, a table's column 0,
 * or a tree row's last path component.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The content of a chooser popup: a list, table or tree whose items a client chooses. */
class BeListPopupContentProvider<T> private constructor(override val initialContent: JComponent) : BePopupContentProvider() {
  /**
   * The private primary constructor is called only through these three, so the content is always a
   * JTable, a JList or a JTree.
   */
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  /**
   * Unset callbacks stay null, and the calls that would use them are skipped.
   */
  private var itemChosenCallback: Consumer<in T>? = null
  private var itemsChosenCallback: Consumer<in MutableSet<out T>>? = null
  private var itemChosenRunnable: Runnable? = null
  private var itemSelectedCallback: Consumer<in T>? = null
  var namer: Function<in T, String>? = null
    private set
  var filterAlwaysVisible: Boolean = false
    private set
  var autoSelectIfEmpty: Boolean = true
    private set
  var shouldScrollToPreselectedValue: Boolean = false
    private set
  var closeOnEnter: Boolean = true
    private set
  var autoselectOnMove: Boolean = true
    private set

  fun setItemChosenCallBack(callback: Consumer<in T>) { itemChosenCallback = callback }
  fun setItemsChosenCallBack(callback: Consumer<in MutableSet<out T>>) { itemsChosenCallback = callback }
  fun setItemChosenRunnable(runnable: Runnable) { itemChosenRunnable = runnable }
  fun setItemSelectedCallback(callback: Consumer<in T>?) { itemSelectedCallback = callback }
  fun setNamerForFiltering(namer: Function<in T, String>?) { this.namer = namer }
  fun setFilterAlwaysVisible(state: Boolean) { filterAlwaysVisible = state }
  fun setAutoSelectIfEmpty(autoSelect: Boolean) { autoSelectIfEmpty = autoSelect }
  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) { shouldScrollToPreselectedValue = shouldScroll }
  /**
   * The font is set on the content component itself, not stored here.
   */
  fun setFont(font: Font?) { initialContent.font = font }
  fun setCloseOnEnter(closeOnEnter: Boolean) { this.closeOnEnter = closeOnEnter }
  fun setAutoselectOnMove(autoselect: Boolean) { autoselectOnMove = autoselect }

  /** The items at the given rows of the content, in order. */
  @Suppress("UNCHECKED_CAST")
  fun itemsAt(rows: List<Int>): List<T> = when (val c = initialContent) {
    is JList<*> -> rows.map { c.model.getElementAt(it) as T }
    is JTable -> rows.map { c.getValueAt(it, 0) as T }
    is JTree -> rows.mapNotNull { c.getPathForRow(it)?.lastPathComponent as T? }
    else -> emptyList()
  }

  /** A client selected the item at [row]. */
  fun itemSelected(row: Int) {
    // Nothing is called when the row yields no item, as with a tree row that has no path.
    itemsAt(listOf(row)).firstOrNull()?.let { itemSelectedCallback?.consume(it) }
  }

  /** A client chose the items at [rows]: the chosen callbacks get them. */
  fun itemsChosen(rows: List<Int>) {
    val items = itemsAt(rows)
    // With no items, none of the callbacks run, including the runnable.
    if (items.isEmpty()) return
    // The single-item callback gets the item of the first row as given. The set keeps row order
    // and drops repeats: rows [3, 1, 3] give item3 to the first callback and {item3, item1} to the
    // second. The runnable runs after both.
    itemChosenCallback?.consume(items.first())
    itemsChosenCallback?.consume(LinkedHashSet(items))
    itemChosenRunnable?.run()
  }

}
