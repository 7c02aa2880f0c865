package unnamed;

import com.ibm.wala.ipa.callgraph.AnalysisCacheImpl;

/**
 * The cache of the intermediate forms that a call-graph build computes.
 */
public final class GraphCache extends AnalysisCacheImpl
{
}
