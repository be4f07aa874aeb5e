package layout.stages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import layout.stages.grouping.FinalizeStage;
import layout.stages.grouping.PropertyKeys;
import layout.stages.labeling.EdgeLabelStage;
import layout.util.BooleanWrapper;
import layout.graph.BooleanNodeMap;
import layout.graph.Graph;
import layout.graph.GraphAttributes;

/**
 * A composite layout algorithm that wraps a core layout in a configurable
 * chain of layout stages. Leading stages run first, then the enabled fixed
 * stages, then the trailing stages and finally the core layout.
 */
public abstract class MultiStageLayouter implements Layouter {
  // data provider key marking that the node sizes have already been checked
  private static final String NODE_SIZE_CHECKED_KEY = "y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY";

  ///////////////////////////////////////////////////////////////////////////

  // fixed stages of the chain
  private LayoutStage preProcessStage;
  private LayoutStage postProcessStage;
  private LayoutStage partitionStage;
  private LayoutStage groupStage;
  private LayoutStage orientationStage;
  private LayoutStage edgeLabelStage;
  private LayoutStage finalizeStage;

  // flags which indicate whether the corresponding stage is enabled
  boolean postProcessingEnabled = true;
  boolean partitioningEnabled = true;
  boolean groupingEnabled = true;
  /**
   * groupStageEnabled and edgeLabelStageEnabled start false; the other flags start true.
   */
  boolean groupStageEnabled = false;
  boolean orientationEnabled = true;
  boolean edgeLabelStageEnabled = false;
  boolean finalizeEnabled = true;

  // stages that should run before fixed layout stages
  List leadingStages = new ArrayList(5);

  // stages that should run after fixed layout stages
  List trailingStages = new ArrayList(5);

  ///////////////////////////////////////////////////////////////////////////

  public MultiStageLayouter() {
    // All fixed stages exist from the start, even those whose flag is off.
    this.preProcessStage = new PreProcessingStage();
    this.postProcessStage = new PostProcessingStage();
    this.partitionStage = new PartitioningStage();
    this.groupStage = new GroupingStage();
    this.orientationStage = new OrientationStage();
    this.edgeLabelStage = new EdgeLabelStage();
    ((EdgeLabelStage)this.edgeLabelStage).setMode(0L);
    this.finalizeStage = new FinalizeStage();
  }

  ///////////////////////////////////////////////////////////////////////////

  /**
   * Provides the composite core layout algorithm for implementations of this
   * class.
   * 
   * @param graph
   *          The graph to be laid out.
   */
  protected abstract void layoutCore(LayoutGraph graph);

  /**
   * Indicates whether the concrete implementation class can layout the graph.
   * 
   * @param graph
   *          The graph to be tested.
   */
  protected abstract boolean canLayoutGraph(LayoutGraph graph);

  ///////////////////////////////////////////////////////////////////////////

  private void checkNodeSizes(LayoutGraph graph) {
    checkNodeSizesIn(graph, graph);
  }

  
  /**
   * Nodes and group data come from graph, bounds come from geometry, so geometry has to provide
   * bounds for every node of graph.
   */
  private void checkNodeSizesIn(GraphAttributes graph, LayoutGeometry geometry) {
    // collect group node information if present
    BooleanNodeMap groupStatusMap = graph.getDataProvider(PropertyKeys.GROUP_KEY);
    // Without group information, a constant FALSE provider treats every node as an ordinary node.
    if (groupStatusMap == null) {
      groupStatusMap = BooleanWrapper.create(Boolean.FALSE);
    }
    
    for (Iterator nodes = graph.nodes(); nodes.hasNext();) {
      final Object current = nodes.next();
      
      // ordinary nodes and group nodes are checked separately
      if (!groupStatusMap.getBool(current)) {
        checkNodeSize(geometry, current);
      } else {
        checkGroupNodeSize(geometry, current);
      }
    }
  }

  /**
   * Checks if the given node contains valid data that allow the layouter safely
   * determine the node&apos;s dimensions.
   * 
   * @param geometry
   *          the context
   * @param v
   *          the node to test
   * @throws IllegalArgumentException
   *           if the node&apos;s dimensions are zero or negative
   */
  protected void checkNodeSize(LayoutGeometry geometry, Object v)
      throws IllegalArgumentException {
    assertPositiveSize(
        geometry,
        v,
        "Graph contains nodes with zero or negative width/height: Please enlarge those nodes manually or by using MinNodeSizeStage.");
  }
  
  
  /**
   * Checks if the given group node contains valid data that allow the layouter
   * safely determine the node&apos;s dimensions.
   * 
   * @param geometry
   *          the context
   * @param v
   *          the node to test
   * @throws IllegalArgumentException
   *           if the node&apos;s dimensions are zero or negative
   */
  protected void checkGroupNodeSize(LayoutGeometry geometry, Object v)
  throws IllegalArgumentException {
    assertPositiveSize(
        geometry,
        v,
        "Graph contains group nodes with zero or negative width/height: Please enlarge those nodes manually or by using MinNodeSizeStage.");
  }

  /**
   * Shared by both checks: a width or height of 0 or below throws, and the message tells which
   * kind of node failed. Subclasses can override either check on its own.
   */
  private static void assertPositiveSize(
      LayoutGeometry geometry, Object v, String message) {
    NodeBounds bounds = geometry.getNodeBounds(v);
    if (bounds.getWidth() <= 0d || bounds.getHeight() <= 0d)
      throw new IllegalArgumentException(message);
  }

  ///////////////////////////////////////////////////////////////////////////

  /**
   * Adds the given layout stage to the chain. The applied stage will be run
   * before the fixed stages.
   * 
   * @param stage
   *          The stage to be added.
   */
  public void addLeadingStage(LayoutStage stage) {
    // The stage must not be null, because it is dereferenced when the chain is built.
    leadingStages.add(stage);
  }

  /**
   * Adds the given layout stage to the chain. The applied stage will be run
   * after the fixed stages.
   * 
   * @param stage
   *          The stage to be added.
   */
  public void addTrailingStage(LayoutStage stage) {
    // The stage must not be null, because it is dereferenced when the chain is built.
    trailingStages.add(stage);
  }

  /**
   * removes <code>stage</code> from the leading and the trailing stages of
   * this <code>MultiStageLayouter</code>. In each list only the first
   * occurence will be removed.
   * 
   * @param stage
   *          the to be removed layout stage
   */
  public void removeStage(LayoutStage stage) {
    // indexOf compares with equals. A stage missing from a list is skipped, and a stage added
    // twice to one list needs two calls to leave it.
    int idx = leadingStages.indexOf(stage);
    if (idx >= 0) {
      leadingStages.remove(idx);
    }
    idx = trailingStages.indexOf(stage);
    if (idx >= 0) {
      trailingStages.remove(idx);
    }
  }

          
  /**
   * Determines the stage used for laying out the edge labels.
   * 
   * @return the edge label stage
   * @see #setEdgeLabelStage(LayoutStage)
   */
  public LayoutStage getEdgeLabelStage() {
    return edgeLabelStage;
  }

  /**
   * Sets the stage which is used for laying out the edge labels.
   * 
   * @param stage
   *          the new edge label stage
   * @see #getEdgeLabelStage()
   * @see #isEdgeLabelStageEnabled()
   */
  public void setEdgeLabelStage(LayoutStage stage) {
    // A null stage is accepted here but fails when the chain is built while its flag is enabled.
    edgeLabelStage = stage;
  }
  
  /**
   * Gets the stage used for pre-processing.
   * 
   * @return the preprocessing stage
   */
  public LayoutStage getPreProcessStage() {
    return preProcessStage;
  }

  /**
   * Sets the stage used for pre-processing.
   * 
   * @param stage
   *          the preprocessing stage
   */
  public void setPreProcessStage(LayoutStage stage) {
    preProcessStage = stage;
  }

  /**
   * Gets the stage used for post-processing. By default this stage is
   * activated.
   * 
   * @return the postprocessing stage
   */
  public LayoutStage getPostProcessStage() {
    return postProcessStage;
  }

  /**
   * Sets the stage used for post-processing. By default this stage is
   * activated.
   * 
   * @param stage
   *          the postprocessing stage
   */
  public void setPostProcessStage(LayoutStage stage) {
    postProcessStage = stage;
  }

  /**
   * Gets the stage used for partitioning the graph. By default this stage is
   * activated.
   * 
   * @return the partitioning stage
   */
  public LayoutStage getPartitionStage() {
    return partitionStage;
  }

  /**
   * Sets the stage used for partitioning the graph. By default this stage is
   * activated.
   * 
   * @param stage
   *          the new partitioning stage
   */
  public void setPartitionStage(LayoutStage stage) {
    partitionStage = stage;
  }

  /**
   * Gets the stage used for grouping the graph. By default this stage is
   * deactivated.
   * 
   * @return the grouping stage
   */
  public LayoutStage getGroupStage() {
    return groupStage;
  }

  /**
   * Sets the stage used for grouping the graph. By default this stage is
   * deactivated.
   * 
   * @param stage
   *          the new grouping stage
   */
  public void setGroupStage(LayoutStage stage) {
    groupStage = stage;
  }

  /**
   * Gets the stage used for finalizing. By default this stage is activated.
   * 
   * @return the finalize stage
   */
  public LayoutStage getFinalizeStage() {
    return finalizeStage;
  }

  /**
   * Sets the stage used for finalizing. By default this stage is activated.
   * 
   * @param stage
   *          the new finalize stage
   */
  public void setFinalizeStage(LayoutStage stage) {
    finalizeStage = stage;
  }

  /**
   * Returns the stage which determines the layout direction.
   * @return the stage which determines the layout direction.
   */
  public LayoutStage getOrientationStage() {
    return orientationStage;
  }
  
  
  /**
   * Sets the stage which determines the layout direction.
   * @param stage the stage which determines the layout direction.
   */
  public void setOrientationStage(LayoutStage stage) {
    orientationStage = stage;
  }

  /**
   * Sets whether the stage which configures the layout orientation is enabled.
   */
  public void setOrientationEnabled(boolean enable) {
    orientationEnabled = enable;
  }
  
  /**
   * Sets the orientation of the internal orientation stage if it is an
   * instance of {@link OrientationStage}. Only the values 0 to 3 are accepted.
   *
   * @throws IllegalArgumentException if the value is not valid
   */
  public void setLayoutOrientation(byte orientation) {
    // If the installed stage is not an OrientationStage, the call is ignored completely and even
    // an out-of-range value does not throw.
    if (orientationStage instanceof OrientationStage) {
      switch (orientation) {
      case 0:
      case 1:
      case 2:
      case 3:
        ((OrientationStage) orientationStage).setOrientation(orientation);
        break;
      default:
        throw new IllegalArgumentException(
            "Invalid layout orientation value: "
                + orientation);
      }
    }
  }
  
  
  /**
   * Checks whether the internal orientation stage is an instance
   * of {@link OrientationStage}. If this is the case it returns
   * its layout orientation. Otherwise it returns 0.
   */
  public byte getLayoutOrientation() {
    // 0 is also returned for a custom orientation stage, so that case looks the same as
    // orientation 0.
    return (orientationStage instanceof OrientationStage)
    ? ((OrientationStage) orientationStage).getOrientation()
          : 0;
  }
  
  /**
   * Returns whether the stage which configures the layout orientation
   * is enabled.
   * @return whether the stage which configures the layout orientation.
   */
  public boolean isOrientationEnabled() {
    return orientationEnabled;
  }
  
  /**
   * Sets whether or not the partition stage is enabled.
   * 
   * @param enable
   *          the new state
   */
  public void setPartitioningEnabled(boolean enable) {
    partitioningEnabled = enable;
  }

  /**
   * Indicates whether the partition stage is enabled.
   * 
   * @return true, if the partition stage is enabled; false otherwise
   * @see #setPartitioningEnabled(boolean)
   */
  public boolean isPartitioningEnabled() {
    return partitioningEnabled;
  }
  
  /**
   * Sets whether or not the edge labeling stage is enabled.
   * 
   * @param enable
   *          the new state
   */
  public void setEdgeLabelStageEnabled(boolean enable) {
    edgeLabelStageEnabled = enable;
  }

  /**
   * Indicates whether the edge labeling stage is enabled.
   * 
   * @return true, if the edge labeling stage is enabled; false otherwise
   * @see #setEdgeLabelStageEnabled(boolean)
   */
  public boolean isEdgeLabelStageEnabled() {
    return edgeLabelStageEnabled;
  }

  /**
   * Indicates whether the finalize stage is enabled.
   * @return whether the finalize stage is enabled.
   */
  public boolean isFinalizeEnabled() {
    return finalizeEnabled;
  }
  
  /**
   * Sets whether the finalize stage should be performed.
   * @param finalizeEnabled <code>true</code> to perform the finalize stage.
   */
  public void setFinalizeEnabled(boolean finalizeEnabled) {
    this.finalizeEnabled = finalizeEnabled;
  }
  
  
  /**
   * Sets whether or not the pre-processing stage is enabled.
   * 
   * @param b
   *          the new state.
   */
  public void setGroupingEnabled(boolean b) {
    groupingEnabled = b;
  }

  /**
   * Indicates whether the pre-processing stage is enabled.
   * 
   * @return true if grouping enabled, false otherwise.
   * @see #setGroupingEnabled(boolean)
   */
  public boolean isGroupingEnabled() {
    return groupingEnabled;
  }

  /**
   * Sets whether or not the postprocessing stage is enabled.
   * 
   * @param b
   *          the new state.
   */
  public void setPostProcessingEnabled(boolean b) {
    postProcessingEnabled = b;
  }

  /**
   * Indicates whether the postprocessing stage is enabled.
   * 
   * @return true if postprocessing enabled, false otherwise.
   * @see #setPostProcessingEnabled(boolean)
   */
  public boolean isPostProcessingEnabled() {
    return postProcessingEnabled;
  }

  /**
   * Sets whether or not the group stage is enabled.
   * 
   * @param enable
   *          the new state.
   */
  public void setGroupStageEnabled(boolean enable) {
    groupStageEnabled = enable;
  }

  /**
   * Indicates whether the group stage is enabled.
   * 
   * @return true if group enabled, false otherwise.
   * @see #setGroupStageEnabled(boolean)
   */
  public boolean isGroupStageEnabled() {
    return groupStageEnabled;
  }

  /**
   * Only the seven fixed-stage flags are cleared. Leading and trailing stages stay in the chain
   * and the stage objects are kept, so re-enabling a flag restores its stage.
   */
  public void disableAllStages() {
    groupStageEnabled = false;
    postProcessingEnabled = false;
    edgeLabelStageEnabled = false;
    partitioningEnabled = false;
    groupingEnabled = false;
    orientationEnabled = false;
    finalizeEnabled = false;
  }

  ///////////////////////////////////////////////////////////////////////////

  /*
   * Organizes the various layout stages into a nice & consistent
   * "chain-of-responsibilty" structure.
   */
  private Layouter buildStageChain() {
    // The chain is built from the inside out: each stage placed here wraps the chain built so far,
    // so the stage placed last runs first. The run order is leading stages, finalize, group,
    // partition, edge label, orientation, preprocessing, postprocessing, trailing stages, and this
    // layouter at the innermost end.
    Layouter nextStage = new StageChainRoot(this);

    // place external trailing stages
    for (int i = trailingStages.size() - 1; i >= 0; --i) {
      LayoutStage layoutStage = (LayoutStage) trailingStages.get(i);
      // The shared stage instances are rewired on every build. The chain therefore reflects the
      // flags and lists at the time of the layout call.
      layoutStage.setCoreLayouter(nextStage);
      nextStage = layoutStage;
    }

    // place postprocessing stage
    if (postProcessingEnabled) {
      postProcessStage.setCoreLayouter(nextStage);
      nextStage = postProcessStage;
    }

    // place preprocessing stage
    if (groupingEnabled) {
      preProcessStage.setCoreLayouter(nextStage);
      nextStage = preProcessStage;
    }

    if(orientationEnabled) {
      orientationStage.setCoreLayouter(nextStage);
      nextStage = orientationStage;
    }
    
    if(edgeLabelStageEnabled) {
      edgeLabelStage.setCoreLayouter(nextStage);
      nextStage = edgeLabelStage;
    }
    
    // place partitioning stage
    if (partitioningEnabled) {
      partitionStage.setCoreLayouter(nextStage);
      nextStage = partitionStage;
    }

    if (groupStageEnabled) {
      groupStage.setCoreLayouter(nextStage);
      nextStage = groupStage;
    }

    // place finalize stage
    if (finalizeEnabled) {
      finalizeStage.setCoreLayouter(nextStage);
      nextStage = finalizeStage;
    }

    // place leading stages, the execution sequence is reversed!
    for (int i = 0; i < leadingStages.size(); i++) {
      LayoutStage layoutStage = (LayoutStage) leadingStages.get(i);
      layoutStage.setCoreLayouter(nextStage);
      nextStage = layoutStage;
    }

    return nextStage;
  }

  /**
   * Integrates all built-in layout features into a composite layout algorithm.
   * 
   * @param graph
   *          The graph to be laid out.
   */
  public void doLayout(LayoutGraph graph) {
    boolean removeDP = false;
    // While this marker is on the graph, any further MultiStageLayouter call on the same graph
    // skips the size check, including one run by a stage of this chain. Only the call that added
    // the marker removes it, so a marker set by an outer caller survives.
    if (graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      // Throws IllegalArgumentException before any stage runs if a node has zero or negative width
      // or height.
      checkNodeSizes(graph);
      graph.addDataProvider(NODE_SIZE_CHECKED_KEY, BooleanWrapper.create(Boolean.TRUE));
      removeDP = true;
    }

    Layouter nextStage = buildStageChain();

    nextStage.doLayout(graph);

    // check if canonic dp should be removed
    if (removeDP) {
      graph.removeDataProvider(NODE_SIZE_CHECKED_KEY);
    }
  }

  ///////////////////////////////////////////////////////////////////////////

  public void layoutWithContext(GraphAttributes graph, LayoutGeometry geometry) {
    boolean removeDP = false;
    // The marker can only be attached when the attributes are a Graph. Otherwise nothing is
    // recorded, and nested calls repeat the check.
    if (graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      checkNodeSizesIn(graph, geometry);
      if (graph instanceof Graph) {
        // mark that the node sizes are tested
        ((Graph)graph).addDataProvider(NODE_SIZE_CHECKED_KEY, 
            BooleanWrapper.create(Boolean.TRUE));
        // removeDP is only set after the Graph check, which is what makes the cast in the removal
        // below valid.
        removeDP = true;
      }
    }

    Layouter nextStage = buildStageChain();
    StageChainRunner stageChainRunner = new StageChainRunner(nextStage);
    stageChainRunner.doLayout(graph, geometry);
    
    // check if canonic dp should be removed
    if (removeDP) {
      ((Graph)graph).removeDataProvider(NODE_SIZE_CHECKED_KEY);
    }
  }

  public LayoutGeometry layoutGraph(LayoutGraph graph) {
    // The layout graph serves both as the attribute source and as its own geometry.
    return layoutGraphWithContext(graph, graph);
  }

  public LayoutGeometry layoutGraphWithContext(
      GraphAttributes graph, LayoutGeometry geometry) {
    boolean removeDP = false;
    // Same marker handling as layoutWithContext; the marker is removed before the computed
    // geometry is returned.
    if (graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      checkNodeSizesIn(graph, geometry);
      if (graph instanceof Graph) {
        // mark that the node sizes are tested
        ((Graph)graph).addDataProvider(NODE_SIZE_CHECKED_KEY, 
            BooleanWrapper.create(Boolean.TRUE));
        removeDP = true;
      }
    }

    Layouter nextStage = buildStageChain();

    StageChainRunner stageChainRunner = new StageChainRunner(nextStage);
    LayoutGeometry resultGeometry = stageChainRunner.calcLayout(graph, geometry);
    
    // check if canonic dp should be removed
    if (removeDP) {
      ((Graph)graph).removeDataProvider(NODE_SIZE_CHECKED_KEY);
    }
    
    return resultGeometry;
  }
  
  ///////////////////////////////////////////////////////////////////////////
  
  /**
   * Tests whether this custom algorithm can be used to layout the graph.
   * 
   * @param graph
   *          The graph to be tested.
   * @return true, if the node sizes are valid and the stage chain can layout
   *         the graph; false otherwise.
   */
  public boolean canLayout(LayoutGraph graph) {
    // Initially check node sizes unless already done before
    if (graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      // A failing size check is reported as false instead of an exception. No marker is added
      // here, so a later layout call checks the sizes again.
      try {
        checkNodeSizes(graph);
      } catch (IllegalArgumentException e) {
        return false;
      }
    }

    // The chain is built from the current flags, so the answer can change if stages are enabled or
    // disabled before the layout runs.
    return buildStageChain().canLayout(graph);
  }

  ///////////////////////////////////////////////////////////////////////////

  /**
   * Checks that no node of the given graph has a zero or negative width or
   * height.
   * 
   * @param layouterType the layouter that performs the check
   * @param graph the graph to check
   */
  static void checkNodeSizesFor(MultiStageLayouter layouterType, LayoutGraph graph) {
    // Gives package code access to the private size check of a given layouter; it throws just as a
    // layout call would.
    layouterType.checkNodeSizes(graph);
  }
  
  ///////////////////////////////////////////////////////////////////////////

}
