package unnamed;

import com.ibm.wala.ipa.callgraph.AnalysisScope;

/**
 * The scope of an analysis: the JDK as the Primordial loader and the analyzed classes as the
 * Application loader.
 */
public final class TypeContext
{
    /**
     * Read directly by GraphBuilderFactory and ReachabilityHelper in this package.
     */
    final AnalysisScope scope;

    TypeContext(AnalysisScope scope)
    {
        this.scope = scope;
    }
}
