/*
 * Wraps a WALA call-graph builder made by GraphBuilderFactory, so each build returns a
 * MethodCallGraph over the resulting nodes.
 */
package unnamed;

import com.ibm.wala.ipa.callgraph.CallGraphBuilder;
import com.ibm.wala.ipa.callgraph.CallGraphBuilderCancelException;
import com.ibm.wala.ipa.callgraph.propagation.InstanceKey;

public final class GraphBuilder
{
    private final CallGraphBuilder<InstanceKey> builder;

    GraphBuilder(CallGraphBuilder<InstanceKey> builder)
    {
        this.builder = builder;
    }

    public MethodCallGraph build(GraphOptions options) throws CallGraphBuilderCancelException
    {
        // Passes null as the progress monitor. The options must already carry the scope and
        // reflection settings that the factory set.
        return new MethodCallGraph(builder.makeCallGraph(options, null));
    }
}
