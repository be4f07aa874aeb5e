package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.FilterMixin
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel
import java.util.concurrent.Callable

class BackendConsoleFilterHost(
  private val session: ClientProjectSession,
) : LifetimedService() {
  private var idCounter: Long = 0

  init {
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  internal fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel

    model.navigate.advise(serviceLifetime) { context ->
      ReadAction.nonBlocking(
        // Reuse filter processing for hyperlink detection and the found hyperlinks' object pointers for navigation.
        Callable {
          calculateItems(context.text, context.filterKind).firstOrNull { item ->
            // The hyperlink model contains an id that is comparable.
            // Compare updated hyperlink's ids to find the very one we're interested in.
            createModel(item, context.hyperlink.id) == context.hyperlink
          }
        }
      )
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) { item ->
          item?.hyperlinkInfo?.navigate(session.project)
        }
        .submit(AppExecutorUtil.getAppExecutorService())
    }

    model.applyFilter.set { _, context ->
      val task = RdTask<List<FilterHighlighterModelBase>>()

      ReadAction.nonBlocking(Runnable {
        // Create a list of response models or fail.
        runCatching {
          calculateItems(context.text, context.filterKind).mapNotNull { item ->
            // Response model may fail to be created.
            createModel(item, idCounter++)
          }
        }.getOrLogException(LOG).let { models ->
          // Response the list of models or print an error and response an empty list in case of failure.
          task.set(models ?: emptyList())
        }
      })
        .expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())

      task
    }
  }

  private fun calculateItems(text: String, filterKind: FilterKind): MutableList<Filter.ResultItem> {
    // Create a document to calculate text highlighting.
    val document = DocumentImpl(text, true).apply {
      setReadOnly(true)
    }

    // Create a filter composition.
    val filter = createFilter(filterKind)

    // Gather all filter results here.
    val filterResultItems = mutableListOf<Filter.ResultItem>()

    // Apply light filters to each line of the document. The second argument of applyFilter is a document offset in chars.
    for (line in 0 until document.lineCount) {
      val startOffset = document.getLineStartOffset(line)
      val lineText = EditorHyperlinkSupport.getLineText(document, line, true)
      val filterResult = filter.applyFilter(lineText, startOffset + lineText.length)
      if (filterResult != null) {
        filterResultItems.addAll(filterResult.resultItems)
      }
    }

    // Apply heavy filters.
    if (filter.shouldRunHeavy()) {
      // Heavy filter is invoked for the whole document and reports its results through a callback.
      filter.applyHeavyFilter(document, 0, 0) { highlight: FilterMixin.AdditionalHighlight ->
        filterResultItems.addAll(highlight.resultItems)
      }
    }

    return filterResultItems
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    val stackTrace = (filterKind == FilterKind.StackTrace || filterKind == FilterKind.All)
    val console = (filterKind == FilterKind.Console || filterKind == FilterKind.All)

    val analyzeStacktraceFilters = if (stackTrace) {
      AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
    }
    else {
      emptyList()
    }

    val consoleFilters = if (console) {
      ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap {
        it.getDefaultFilters(project).toList()
      }
    }
    else {
      emptyList()
    }

    val allFilters = analyzeStacktraceFilters + consoleFilters
    return CompositeFilter(project, allFilters)
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val colorScheme = EditorColorsManager.getInstance().globalScheme
    val key = when {
      item.followedHyperlinkAttributes != null -> CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else -> tryRecoverKey(colorScheme, item.highlightAttributes)
    }
    val hyperlinkInfo = item.hyperlinkInfo

    if (hyperlinkInfo == null) {
      if (key == null) {
        // TODO: how to handle?
        LOG.warn("" + item.highlightAttributes)
        return null
      }
      val defaultProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
      return FilterHighlighterModel(key.toModel(), id, defaultProperties, item.highlightStartOffset, item.highlightEndOffset)
    }

    // Hyperlinks without a recovered key fall back to the default hyperlink attributes.
    val shouldBeIncludedInOccurrenceNavigation = hyperlinkInfo.includeInOccurenceNavigation()
    val hyperlinkHighlighterKey = key ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    val keyModel = hyperlinkHighlighterKey.toModel()
    val defaultProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(hyperlinkHighlighterKey)
    return FilterHyperlinkModel(
      shouldBeIncludedInOccurrenceNavigation,
      keyModel,
      id,
      defaultProperties,
      item.highlightStartOffset,
      item.highlightEndOffset
    )
  }

  companion object {
    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)
  }
}
