package unnamed;

import com.ibm.wala.ipa.callgraph.CGNode;

/**
 * A method of a call graph in its context.
 */
public final class GraphNode
{
    final CGNode node;
    private MethodInfo method;

    /**
     * A new wrapper is made for every visit of a node, so its cached method serves only that
     * wrapper.
     */
    GraphNode(CGNode node)
    {
        this.node = node;
    }

    /**
     * Read once: PathFilter and PathFinder.matches both ask for it, and it scans the method's code.
     */
    public MethodInfo getMethod()
    {
        if (method == null)
        {
            method = MethodInfo.of(node.getMethod());
        }
        return method;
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
