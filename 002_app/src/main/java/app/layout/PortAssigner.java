/*
 * Records port choices on the wrapped ChannelLayout. Each flag call edits the layout's portFlags
 * list, and each assign call overwrites its inSide, so the last assign made wins.
 */
package app.layout;

/**
 * Sets the ports of a node's layout: assignTop/Bottom/Left/Right(1) choose the side the edge from
 * the parent enters; the other calls add flags for the port given by its index.
 */
public class PortAssigner {
    private final ChannelLayout layout;

    PortAssigner(ChannelLayout layout) {
        this.layout = layout;
    }

    /**
     * The flag is the name followed by the port index, for example "leading3". Turning it on adds
     * it only when absent, so the list holds each flag once; turning it off removes it and does
     * nothing if it is absent.
     */
    private void flag(String name, int port, boolean on) {
        String f = name + port;
        if (on && !layout.portFlags.contains(f)) {
            layout.portFlags.add(f);
        } else if (!on) {
            layout.portFlags.remove(f);
        }
    }

    public void setLeading(int port, boolean on) { flag("leading", port, on); }
    public void setTrailing(int port, boolean on) { flag("trailing", port, on); }
    public void setCentered(int port, boolean on) { flag("centered", port, on); }
    public void setReversed(int port, boolean on) { flag("reversed", port, on); }
    public void addTopPort(int port, boolean on) { flag("top", port, on); }
    public void addBottomPort(int port, boolean on) { flag("bottom", port, on); }
    public void addLeftPort(int port, boolean on) { flag("left", port, on); }
    public void addRightPort(int port, boolean on) { flag("right", port, on); }
    /**
     * The connect calls store the same flags as the add calls: connectTop(2, true) and
     * addTopPort(2, true) both add "top2".
     */
    public void connectTop(int port, boolean on) { addTopPort(port, on); }
    public void connectBottom(int port, boolean on) { addBottomPort(port, on); }
    public void connectLeft(int port, boolean on) { addLeftPort(port, on); }
    public void connectRight(int port, boolean on) { addRightPort(port, on); }

    /**
     * The port index is ignored; only inSide is set.
     */
    public void assignTop(int port) { layout.inSide = 0; }
    public void assignBottom(int port) { layout.inSide = 1; }
    public void assignLeft(int port) { layout.inSide = 2; }
    public void assignRight(int port) { layout.inSide = 3; }
}
