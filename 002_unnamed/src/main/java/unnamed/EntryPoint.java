package unnamed;

import com.ibm.wala.ipa.callgraph.impl.DefaultEntrypoint;

/**
 * A call-graph entry point for a method.
 */
public final class EntryPoint extends DefaultEntrypoint
{
    public EntryPoint(MethodInfo method)
    {
        // The class hierarchy is taken from the method itself.
        super(method.method, method.method.getClassHierarchy());
    }
}
