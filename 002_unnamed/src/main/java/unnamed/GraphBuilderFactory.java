package unnamed;

import com.ibm.wala.classLoader.Language;
import com.ibm.wala.ipa.callgraph.impl.Util;

public final class GraphBuilderFactory
{
    /**
     * Makes a 0-CFA builder; the options take the context's scope, their mode and their enabled
     * flag here, before the builder reads them.
     */
    public static GraphBuilder create(GraphOptions options, GraphCache cache, ClassRegistry registry, TypeContext context)
    {
        options.setAnalysisScope(context.scope);
        // mode must be set on the options first; a null mode throws a NullPointerException here.
        options.setReflectionOptions(options.mode.reflection);
        // enabled is false unless set, which leaves static initializers out.
        options.setHandleStaticInit(options.enabled);
        return new GraphBuilder(Util.makeZeroCFABuilder(Language.JAVA, options, cache, registry.hierarchy));
    }
}
