/*
 * Builds and caches call graphs for a jar, rooted at every concrete method of the given entry
 * classes. initialize must run first to set typeContext and graph from a jar path. analyze then
 * looks up the entry classes, reinitializes once from its file argument if none yield entry
 * points, and builds the graph through GraphBuilderFactory. Each result is cached per set of class
 * names, together with whether the building thread's ThreadFlags entry was set, and a later cache
 * hit restores that flag. writeDotGraph writes a graph as a DOT file.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * Reachability analyzer
 *
 */
public class ReachabilityAnalyzer
{

    /**
     * Replaced by every call to initialize, which analyze may make again.
     */
    public ClassRegistry graph = null;

    /**
     * Records, per cache key, that ThreadFlags was set for the thread that built the graph.
     */
    private Map<String, Boolean> verboseFlags = new HashMap<>();

    private TypeContext typeContext = null;

    /**
     * Keyed by the JSON array of entry class names, so a key follows the set's iteration order.
     * Entries are never removed here.
     */
    private Map<String, MethodCallGraph> resultCache = new HashMap<>();

    public final void initialize(String jar) throws IOException
    {
        // Both fields are replaced together, so the registry always matches the current type
        // context.
        typeContext = TypeContextFactory.create(jar, ReachabilityAnalyzer.class.getClassLoader());
        graph = ReachabilityHelper.createRegistry(typeContext);
    }

    /**
     * Builds a CallGraph of the given Jar file for the given entryClasses methods
     */
    public final MethodCallGraph analyze(Set<String> entryClasses, File file,
            boolean verbose, IssueReporter reporter) throws IOException, AnalysisException
    {
        assert typeContext != null;
        assert graph != null;
        assert file.exists();

        String key = new Gson().toJson(entryClasses);

        if (resultCache.containsKey(key))
        {
            // On a cache hit, the flag recorded for the building thread is set again for the
            // current thread name.
            if (verboseFlags.containsKey(key) && verboseFlags.get(key))
            {
                ThreadFlags.set(Thread.currentThread().getName(), true);

            }
            return resultCache.get(key);
        }

        Iterable<EntryPoint> roots = collectEntryClasses(graph, entryClasses, verbose, reporter);
        // Null means some class name was not found. An empty result, for example from an empty
        // entryClasses set, is handled the same way.
        if (roots == null || !roots.iterator().hasNext())
        {
            // Reloads from file, replacing typeContext and graph for this and all later calls, and
            // then tries once more.
            initialize(file.getCanonicalPath());
            roots = collectEntryClasses(graph, entryClasses, verbose, reporter);
            if (roots == null || !roots.iterator().hasNext())
            {
                reporter.report(IssueCode.EUA147, "", "", ReachabilityAnalyzer.class);
                reporter.log(": failed to load entryClasses class: " + entryClasses.toString(), verbose);
                throw new AnalysisException(": failed to load entryClasses class: " + entryClasses.toString());
            }
        }

        MethodCallGraph callGraph = resolveEntries(typeContext, graph, roots);

        resultCache.put(key, callGraph);
        // Remembers whether the builder set the thread flag, so that later cache hits can restore
        // it.
        if (ThreadFlags.isSet(Thread.currentThread().getName()))
        {
            verboseFlags.put(key, true);
        }
        return callGraph;
    }

    /**
     * Returns null when roots is empty, which analyze never passes. Each build gets a new
     * GraphCache. Any Throwable from the build, errors included, becomes an AnalysisException
     * carrying only the message.
     */
    private static MethodCallGraph resolveEntries(TypeContext typeContext, ClassRegistry graph, Iterable<EntryPoint> roots) throws AnalysisException
    {
        MethodCallGraph callGraph = null;
        if (roots.iterator().hasNext())
        {
            GraphOptions options = new GraphOptions(roots);
            options.mode = GraphMode.NONE;
            options.enabled = true;
            GraphBuilder builder = GraphBuilderFactory.create(options, new GraphCache(), graph, typeContext);
            try
            {
                callGraph = builder.build(options);
            }
            catch (Throwable e)
            {
                throw new AnalysisException(e.getMessage());
            }
        }
        return callGraph;
    }

    /**
     * Drops every DOT line that contains Primordial and writes the rest to file, creating or
     * replacing it. SneakyThrows lets an IOException escape unchecked.
     */
    @SneakyThrows
    public static void writeDotGraph(MethodCallGraph callGraph, String file)
    {
        String[] dotLines = DotGraphRenderer.render(callGraph, "mydotgrapg").toString().split("\n");
        StringBuilder cleanDotGraphBuilder = new StringBuilder();

        for (String line : dotLines)
        {
            if (!line.contains("Primordial"))
            {
                cleanDotGraphBuilder.append(line + "\n");
            }
        }
        try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(file)))
        {
            writer.write(cleanDotGraphBuilder.toString());
        }
    }

    /**
     * Returns null as soon as one name is missing from the application loader, which discards any
     * entry points already gathered. For a found class whose loader name is contained in the
     * application loader's name, every method that is neither abstract nor native becomes an entry
     * point. A class that fails that test adds nothing.
     */
    private static Iterable<EntryPoint> collectEntryClasses(ClassRegistry graph, Set<String> entryClassNames, boolean verbose, IssueReporter reporter)
    {
        Collection<EntryPoint> entryPoints = new ArrayList<>();

        for (String dottedClassName : entryClassNames)
        {
            // A dotted name such as a.b.C goes through ClassNames.toTypeName before the lookup.
            ClassInfo entryClass = graph.lookupClass(TypeRef.of(LoaderRef.APPLICATION, ClassNames.toTypeName(dottedClassName)));
            if (entryClass != null)
            {

                String loaderName = entryClass.getLoader().toString();
                if (LoaderRef.APPLICATION.toString().contains(loaderName) && entryClass != null)
                {
                    for (MethodInfo m : entryClass.getMethods())
                    {
                        if (!m.isAbstract() && !m.isNative())
                        {
                            entryPoints.add(new EntryPoint(m));
                        }
                    }
                }
            }
            else
            {
                reporter.log(": failed to load entryClasses class: " + dottedClassName, verbose);
                return null;
            }
        }
        return entryPoints;
    }

}
