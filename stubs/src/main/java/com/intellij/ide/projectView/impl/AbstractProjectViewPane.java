// Stand-in for the IDE's AbstractProjectViewPane: a pane of the project view showing a tree of the project.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;

  protected AbstractProjectViewPane(Project project) { myProject = project; }

  public abstract String getId();
  public abstract int getWeight();
  public abstract String getTitle();
  public abstract Icon getIcon();
  public abstract JComponent createComponent();
  public abstract SelectInTarget createSelectInTarget();
  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);
  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return false; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return false; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return false; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return false; }
  public boolean supportsSortByType() { return false; }
  public boolean supportsSortByTime() { return false; }

  /**
   * This does nothing in the stub, unlike the IDE, which sets up drag and drop on the pane's tree.
   */
  protected void enableDnD() {}

  public JTree getTree() { return myTree; }

  public Project getProject() { return myProject; }

  /** Adds the pane's data for actions (the stand-in pane has none of its own). */
  public void uiDataSnapshot(DataSink sink) {}

  /** The user objects of the selected tree nodes (the last components of the selected paths). */
  public List<Object> getSelectedUserObjects() {
    List<Object> result = new ArrayList<>();
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    // Adds each path's last component as it is, unlike the IDE, which unwraps a tree node to its
    // user object.
    if (paths != null) for (TreePath path : paths) result.add(path.getLastPathComponent());
    return result;
  }

  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    for (Object node : getSelectedUserObjects()) if (nodeClass.isInstance(node)) result.add(nodeClass.cast(node));
    return result;
  }

  @Override
  public void dispose() { myTree = null; }

  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }
}
