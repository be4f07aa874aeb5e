package com.intellij.ide.banner;

import com.intellij.ide.BrowserUtil;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens a link activated in the hint of an options panel in the browser. */
public class LinkHandler implements HyperlinkListener {
  final OptionsPanel panel;

  public LinkHandler(OptionsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      BrowserUtil.browse(e.getURL() != null ? e.getURL().toString() : e.getDescription());
    }
  }
}
