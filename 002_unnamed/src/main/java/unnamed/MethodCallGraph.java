package unnamed;

import com.ibm.wala.ipa.callgraph.CallGraph;

import java.util.Iterator;

/**
 * A call graph whose nodes are methods in their contexts.
 */
public final class MethodCallGraph implements Iterable<GraphNode>
{
    final CallGraph graph;

    MethodCallGraph(CallGraph graph)
    {
        this.graph = graph;
    }

    @Override
    public Iterator<GraphNode> iterator()
    {
        // Each iteration wraps every node anew, so cached methods are not shared between
        // iterations.
        return graph.stream().map(GraphNode::new).iterator();
    }
}
