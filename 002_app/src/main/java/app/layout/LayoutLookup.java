/*
 * A Map2 whose get answers with the enclosing EdgeFilter's value for the key, which must be a Node
 * or the cast fails.
 */
package app.layout;

import layout.graph.Node;
import layout.util.Map2;

class LayoutLookup extends Map2 {
    private final /* synthetic */ EdgeFilter this$0;

    LayoutLookup(EdgeFilter layout) {
        this.this$0 = layout;
    }

    @Override // layout.util.Map2
    public Object get(Object o) {
        return this.this$0.getNodeValue((Node) o);
    }
}
