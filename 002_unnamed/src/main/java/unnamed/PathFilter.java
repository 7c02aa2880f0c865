/*
 * Adapts PathFinder's source matching into a Predicate for PathSearch. A graph node passes only
 * when its method is an analyzable SourceMethod that matches finder.sourceElement. The predicate
 * is raw, so test casts its argument to GraphNode, and any other object throws ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Predicate;

final class PathFilter implements Predicate
{
    private PathFinder finder;

    PathFilter(PathFinder finder)
    {
        this.finder = finder;
    }

    private boolean accepts(GraphNode entryNode)
    {
        boolean result = false;
        MethodInfo currentMethod = entryNode.getMethod();
        if (currentMethod instanceof SourceMethod && PathFinder.isAnalyzable((SourceMethod) currentMethod))
        {
            try
            {
                // Reads sourceElement from the finder on every call, so the current value of that
                // field is used.
                result = this.finder.matches(entryNode, this.finder.sourceElement);
            }
            catch (IOException e)
            {
                // The search cannot throw a checked exception, so a failed match ends it unchecked.
                throw new IllegalStateException("Could not match " + entryNode, e);
            }
        }

        return result;
    }

    @Override
    public final boolean test(Object o)
    {
        return this.accepts((GraphNode) o);
    }
}
