package unnamed;

import com.ibm.wala.ipa.callgraph.AnalysisOptions;
import com.ibm.wala.ipa.callgraph.Entrypoint;

/**
 * The options of a call-graph build over its entry points. The builder factory reads mode and
 * enabled when it makes the builder.
 */
public final class GraphOptions extends AnalysisOptions
{
    /**
     * Left null, it makes GraphBuilderFactory.create throw.
     */
    public GraphMode mode;

    /** Whether static initializers are handled as roots. */
    public boolean enabled;

    public GraphOptions(Iterable<? extends Entrypoint> roots)
    {
        // The scope and reflection options are added later, by GraphBuilderFactory.
        setEntrypoints(roots);
    }
}
