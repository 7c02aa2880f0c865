package lorlerix.analysis.call.graph.ast.reachability;

/**
 * A declaration found in a Java file.
 */
public class Element
{
    /**
     * The line the declaration starts on, counted from 1 as JDT counts lines.
     */
    public final int startLine;

    public Element(int startLine)
    {
        this.startLine = startLine;
    }
}
