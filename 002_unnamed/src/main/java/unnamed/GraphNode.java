package unnamed;

import com.ibm.wala.ipa.callgraph.CGNode;

/**
 * A method of a call graph in its context.
 */
public final class GraphNode
{
    final CGNode node;

    GraphNode(CGNode node)
    {
        this.node = node;
    }

    public MethodInfo getMethod()
    {
        return MethodInfo.of(node.getMethod());
    }

    /**
     * As WALA writes the node, naming its loader: Node: &lt; Application, Lapp/Main, run()V &gt;
     * Context: Everywhere.
     */
    @Override
    public String toString()
    {
        return node.toString();
    }
}
