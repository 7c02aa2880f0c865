package unnamed;

import com.ibm.wala.util.WalaException;
import com.ibm.wala.util.viz.DotUtil;

public final class DotGraphRenderer
{
    /**
     * The DOT text of the graph, each node labelled as WALA writes it.
     */
    public static StringBuilder render(MethodCallGraph callGraph, String title) throws WalaException
    {
        // With no node decorator, each label is the node's own toString.
        return DotUtil.dotOutput(callGraph.graph, null, title);
    }
}
