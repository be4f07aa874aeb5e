// Stand-in for the IDE's ContentManager: the tabs of a tool window.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;
import java.util.List;
import javax.swing.JComponent;

public interface ContentManager extends Disposable {
  JComponent getComponent();
  void addContent(Content content);
  boolean removeContent(Content content, boolean dispose);
  List<Content> getContentsList();
  Content getSelectedContent();
  void setSelectedContent(Content content);
  void addContentManagerListener(ContentManagerListener listener);
  void removeContentManagerListener(ContentManagerListener listener);
}
