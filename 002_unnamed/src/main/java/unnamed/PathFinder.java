/*
 * Finds call graph paths that start at methods matching a target source location. findPaths walks
 * every node in graph. Each node that matches targetElement is handed to PathSearch together with
 * a PathFilter that accepts nodes matching sourceElement, and non-empty results are kept. A match
 * always requires an analyzable SourceMethod in the element's file. The code then compares line
 * ranges, with node lines shifted down by 6, or names.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import lorlerix.analysis.call.graph.ast.reachability.Element;
import lorlerix.analysis.call.graph.ast.reachability.NameGetter;
import lorlerix.analysis.call.graph.ast.reachability.Type;
import lorlerix.analysis.vulnerabilities.path.finder.LineNumberElement;

public final class PathFinder
{

    private LineNumberElement targetElement;
    /**
     * Package-private so that PathFilter can read it.
     */
    LineNumberElement sourceElement;
    private MethodCallGraph graph;

    public PathFinder(LineNumberElement targetElement, LineNumberElement
            sourceElement, MethodCallGraph graph)
    {
        this.targetElement = targetElement;
        this.sourceElement = sourceElement;
        this.graph = graph;
    }

    /**
     * Prints each matching start node to standard output before searching. A null or empty search
     * result is dropped, and paths follow the graph's iteration order.
     */
    public final List<List<GraphNode>> findPaths() throws IOException
    {
        List<List<GraphNode>> paths = new LinkedList<>();
        PathFilter predicate = new PathFilter(this);

        for (GraphNode entryNode : this.graph)
        {
            if (this.matches(entryNode, this.targetElement))
            {
                System.out.println(entryNode.toString());
                List<GraphNode> path = new PathSearch(this.graph, entryNode, predicate).find();
                if (path != null && path.size() > 0)
                {
                    paths.add(path);
                }
            }
        }

        return paths;
    }

    final boolean matches(GraphNode entryNode, LineNumberElement element)
            throws IOException
    {
        boolean result = false;
        MethodInfo currentMethod = entryNode.getMethod();

        if (currentMethod instanceof SourceMethod && isAnalyzable((SourceMethod) currentMethod))
        {
            SourcePosition nodePosition = ((SourceMethod) currentMethod).getPosition();
            if (sameFile(element, nodePosition))
            {
                Set<String> names = element.getelements();
                // With no names, only the line check decides.
                if (names.size() == 0)
                {
                    result = matchesLines(element, nodePosition);
                }
                else
                {
                    for (String name : names)
                    {
                        // matchesLines is called again for each name with the same arguments.
                        if (matchesLines(element, nodePosition))
                        {
                            result = true;
                        }
                        else if (StringUtils.isNotBlank(name) && entryNode.toString().contains(name))
                        {
                            // Any one name that the node contains makes it match.
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    static boolean isAnalyzable(SourceMethod method)
    {
        if (method.getPosition().getFirstLine() < 6)
        {
            return false;
        }
        else
        {
            return !method.getDeclaringClass().getSourceName().endsWith(".js");
        }
    }

    private boolean matchesLines(LineNumberElement elementThatWeNeedToMatch, SourcePosition currentLines) throws IOException
    {
        boolean result = false;
        if (currentLines == null)
        {
            // A node without position information matches any element.
            result = true;
        }
        else if (elementThatWeNeedToMatch.startline == 0 && elementThatWeNeedToMatch.endLine == Integer.MAX_VALUE)
        {
            result = true;
        }
        else if (currentLines != null && elementThatWeNeedToMatch.endLine != 0 && elementThatWeNeedToMatch.startline != -1)
        {
            int firstNodeLine = currentLines.getFirstLine() - 6;
            int lastNodeLine = Integer.MAX_VALUE;
            // A non-positive last line leaves the node's range open-ended.
            if (currentLines.getLastLine() > 0)
            {
                lastNodeLine = currentLines.getLastLine() - 6;
            }
            if (elementThatWeNeedToMatch.equals(this.targetElement))
            {
                if (firstNodeLine >= elementThatWeNeedToMatch.startline && elementThatWeNeedToMatch.endLine >= lastNodeLine)
                {
                    result = true;
                }
            }
            else
            {
                File fileToCheck = elementThatWeNeedToMatch.getFileName();
                int elementLine = (elementThatWeNeedToMatch.startline + elementThatWeNeedToMatch.endLine) / 2;

                NameGetter elementGetter = new NameGetter(String.valueOf(elementLine), fileToCheck.getCanonicalPath(), Type.LINE.toString(), fileToCheck.getParent());
                Set<Element> elementDeclarations = elementGetter.find();

                try
                {
                    // iterator().next() throws NoSuchElementException when a lookup finds nothing.
                    // That failure and any other fall back to the test below, which reverses the
                    // target case: the element's range must lie inside the node's range.
                    int elementDeclarationLine = elementDeclarations.iterator().next().startLine;
                    NameGetter nodeLineGetter = new NameGetter(String.valueOf(currentLines.getFirstLine() - 6), fileToCheck.getCanonicalPath(), Type.LINE.toString(), fileToCheck.getParent());
                    Set<Element> nodeDeclarations = nodeLineGetter.find();
                    int nodeDeclarationLine = nodeDeclarations.iterator().next().startLine;
                    if (nodeDeclarationLine == elementDeclarationLine)
                    {
                        result = true;
                    }
                }
                catch (Exception e)
                {
                    if (firstNodeLine <= elementThatWeNeedToMatch.startline && elementThatWeNeedToMatch.endLine <= lastNodeLine)
                    {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Compares the canonical path of the file part of the node's source URL with the element's
     * file. An IOException while making either path canonical means no match.
     */
    private static boolean sameFile(LineNumberElement elementThatWeNeedToMatch, SourcePosition currentLines)
    {
        try
        {
            URL url = currentLines.getUrl();
            File filepath = new File(url.getFile());
            return filepath.getCanonicalPath().equals(elementThatWeNeedToMatch.fileName.getCanonicalPath());
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
