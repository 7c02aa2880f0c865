package lorlerix.analysis.call.graph.ast.reachability;

/**
 * How a declaration is looked for: by a line inside it, by its name, or by its body.
 */
public enum Type
{
    /**
     * NameGetter receives the type as a String, not as this enum.
     */
    LINE, METHOD, DATA
}
