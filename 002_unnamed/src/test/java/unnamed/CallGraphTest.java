/*
 * Builds one call graph for all tests. compile writes and compiles a three-method class, build
 * hands its folder to a shared ReachabilityAnalyzer, and each test reads that static graph. The
 * tests check the graph's application nodes, the failure on an unknown class, the dot export, and
 * PathFinder's paths between line ranges of the source file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorlerix.analysis.vulnerabilities.path.finder.LineNumberElement;

/**
 * Jobs 5 to 7 on a class folder compiled from SOURCE, which keeps Main.java beside Main.class.
 * Code lines: main 9-10, run 14-15, helper 19-20; PathFinder reads them 6 lower.
 */
class CallGraphTest {
    static final String SOURCE = String.join("\n", "package app;", "", "public class Main", "{",
            "    static int calls;", "",
            "    public static void main(String[] args)", "    {", "        run();", "    }", "",
            "    static void run()", "    {", "        helper();", "    }", "",
            "    static void helper()", "    {", "        calls = calls + 1;", "    }", "}", "");

    @TempDir
    static Path dir;
    static File source;
    static ReachabilityAnalyzer analyzer = new ReachabilityAnalyzer();
    static MethodCallGraph graph;

    /** Compiles SOURCE into dir/classes, beside its source, and returns the folder. */
    static Path compile(Path dir) throws Exception {
        Path classes = Files.createDirectories(dir.resolve("classes/app"));
        Files.writeString(classes.resolve("Main.java"), SOURCE);
        // Passing nulls uses the standard streams, and javac writes Main.class beside Main.java in
        // classes/app.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, classes.resolve("Main.java").toString());
        // Returns the classes folder, which is the root of the app package.
        return classes.getParent();
    }

    @BeforeAll
    static void build() throws Exception {
        Path classes = compile(dir);
        source = classes.resolve("app/Main.java").toFile();
        // The analyzer is initialized with the class folder and then asked for the graph rooted at
        // app.Main. The static fields keep this graph for every test.
        analyzer.initialize(classes.toString());
        graph = analyzer.analyze(Set.of("app.Main"), classes.toFile(), false, new IssueReporter());
    }

    private static List<String> names(Iterable<GraphNode> nodes) {
        // Keeps application nodes and cuts each down to its method name. For example, "Node: <
        // Application, Lapp/Main, run()V > Context: Everywhere" splits on ", " to "run()V >
        // Context: Everywhere" and then on "(" to "run".
        return StreamSupport.stream(nodes.spliterator(), false).map(GraphNode::toString)
                .filter(n -> n.contains("Application")).map(n -> n.split(", ")[2].split("\\(")[0])
                .collect(Collectors.toList());
    }

    @Test
    void analyzeBuildsTheGraphOfTheEntryClass() throws Exception {
        assertTrue(names(graph).containsAll(List.of("main", "run", "helper")), names(graph).toString());
        // A second analyze call, here given the source file, returns the same graph object as the
        // first.
        assertSame(graph, analyzer.analyze(Set.of("app.Main"), source, false, new IssueReporter()));
    }

    @Test
    void unknownClassEndsInAnalysisException() {
        AnalysisException e = assertThrows(AnalysisException.class,
                () -> analyzer.analyze(Set.of("app.Missing"), dir.resolve("classes").toFile(), false, new IssueReporter()));
        // The exception message names the class that was not found.
        assertTrue(e.getMessage().contains("app.Missing"));
    }

    @Test
    void writeDotGraphKeepsApplicationNodesAndEdgesOnly() throws Exception {
        Path dot = dir.resolve("graph.dot");
        ReachabilityAnalyzer.writeDotGraph(graph, dot.toString());

        String text = Files.readString(dot);
        // Library nodes, whose strings name the Primordial loader, are left out of the file.
        assertFalse(text.contains("Primordial"));
        assertTrue(text.contains("\"Node: < Application, Lapp/Main, main([Ljava/lang/String;)V > Context: Everywhere\" -> "
                + "\"Node: < Application, Lapp/Main, run()V > Context: Everywhere\""), text);
        assertTrue(text.contains("run()V > Context: Everywhere\" -> \"Node: < Application, Lapp/Main, helper()V"), text);
    }

    @Test
    void findPathsFromMainToHelper() throws Exception {
        LineNumberElement target = new LineNumberElement(source, 3, 4, Set.of());
        // The target covers main and the source covers helper. The one path is listed from the
        // source's method back to the target's.
        List paths = new PathFinder(target, new LineNumberElement(source, 13, 14, Set.of()), graph).findPaths();

        assertEquals(1, paths.size());
        assertEquals(List.of("helper", "run", "main"), names((List<GraphNode>) paths.get(0)));
        assertEquals(List.of(), new PathFinder(target, new LineNumberElement(source, 30, 31, Set.of()), graph).findPaths());
        // Out of its range, the target matches by any one of its names, not only by the last.
        LineNumberElement named = new LineNumberElement(source, 30, 31, new LinkedHashSet<>(List.of("main", "other")));
        List namedPaths = new PathFinder(named, new LineNumberElement(source, 13, 14, Set.of()), graph).findPaths();
        assertEquals(List.of("helper", "run", "main"), names((List<GraphNode>) namedPaths.get(0)));
    }

    @Test
    void targetMustLieInItsRangeAndSourceFallsBackToItsRange() throws Exception {
        // Line 3 lies in no method, so NameGetter finds nothing and main matches by its range.
        LineNumberElement main = new LineNumberElement(source, 3, 4, Set.of());
        List paths = new PathFinder(main, new LineNumberElement(source, 3, 4, Set.of()), graph).findPaths();
        // Source and target both match main, so the path is main alone.
        assertEquals(List.of("main"), names((List<GraphNode>) paths.get(0)));

        LineNumberElement cut = new LineNumberElement(source, 4, 4, Set.of());
        // Narrowed to 4-4, the target no longer matches main and no path is found.
        assertEquals(List.of(), new PathFinder(cut, new LineNumberElement(source, 13, 14, Set.of()), graph).findPaths());
    }
}
