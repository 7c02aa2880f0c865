package unnamed;

import com.ibm.wala.ipa.callgraph.CGNode;
import com.ibm.wala.util.graph.traverse.BFSPathFinder;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A breadth-first search for a call path from a node to the first node that a predicate accepts.
 */
public final class PathSearch
{
    private final MethodCallGraph graph;
    private final GraphNode start;
    /**
     * A raw Predicate: find hands it GraphNode values.
     */
    private final Predicate predicate;

    public PathSearch(MethodCallGraph graph, GraphNode start, Predicate predicate)
    {
        this.graph = graph;
        this.start = start;
        this.predicate = predicate;
    }

    /**
     * The path as WALA gives it, the accepted node first and the start last; null when no node is
     * accepted.
     */
    public List<GraphNode> find()
    {
        // Each tested node gets a fresh GraphNode, so the predicate reads its method anew.
        Predicate<CGNode> accepts = n -> predicate.test(new GraphNode(n));
        // Breadth-first, so the path found has the fewest calls among those to an accepted node.
        List<CGNode> path = new BFSPathFinder<>(graph.graph, start.node, accepts).find();
        return path == null ? null : path.stream().map(GraphNode::new).collect(Collectors.toList());
    }
}
