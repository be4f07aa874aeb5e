package app.layout;

/** What the tree driver keeps per node: the node's finished subtree layout and its side. */
public class NodeInfo {
    final ChannelLayout layout;
    final byte side;

    NodeInfo(ChannelLayout layout, byte side) {
        this.layout = layout;
        this.side = side;
    }

    public ChannelLayout getLayout() {
        return layout;
    }
}
