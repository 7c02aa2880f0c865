package unnamed;

import com.ibm.wala.ipa.callgraph.AnalysisOptions.ReflectionOptions;

/**
 * How a call graph handles reflection.
 */
public enum GraphMode
{
    /** No reflection handling. */
    NONE(ReflectionOptions.NONE);

    /**
     * Handed to the options by GraphBuilderFactory before the builder is made.
     */
    final ReflectionOptions reflection;

    GraphMode(ReflectionOptions reflection)
    {
        this.reflection = reflection;
    }
}
