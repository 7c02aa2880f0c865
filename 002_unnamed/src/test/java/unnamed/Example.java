/*
 * Runs the analysis steps in order on command-line arguments. It extracts classes from the input,
 * tries to merge nested archives, and builds the call graph of the entry class, writing it as dot.
 * It then finds paths between two line ranges of the source file and looks up a method's
 * declaration by name.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import lorlerix.analysis.call.graph.ast.reachability.NameGetter;
import lorlerix.analysis.call.graph.ast.reachability.Type;
import lorlerix.analysis.vulnerabilities.path.finder.LineNumberElement;

/**
 * The README's example, jobs 3 to 8 on what the user gives: a jar, war, zip or class folder, the
 * entry class, a Java source file of it, the target and source line ranges (as 3-4) and a method
 * name. Prints what each job returns.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The arguments are, in order: the input archive or folder, the entry class, the Java
        // source file, the target range, the source range and the method name.
        File input = new File(args[0]);
        File javaFile = new File(args[2]);
        Path work = Files.createTempDirectory("analysis");

        Path classes = new ArchiveExtractor(input, work.resolve("extract"), (byte) 0).resolve(List.of());
        System.out.println("extract: " + classes);
        // A failed merge is printed, and the run goes on with the extracted classes.
        try {
            System.out.println("merge: " + new ArchiveMerger(input, work.resolve("merge")).resolve(List.of()));
        } catch (AnalysisException e) {
            System.out.println("merge: " + e.getMessage());
        }

        ReachabilityAnalyzer analyzer = new ReachabilityAnalyzer();
        analyzer.initialize(classes.toString());
        MethodCallGraph graph = analyzer.analyze(Set.of(args[1]), input, false, new IssueReporter());
        graph.forEach(node -> System.out.println("call graph: " + node));
        String dot = work.resolve("callgraph.dot").toString();
        ReachabilityAnalyzer.writeDotGraph(graph, dot);
        System.out.println("dot: " + dot);

        // Ranges are given as start-end, so "19-20" splits into 19 and 20.
        String[] target = args[3].split("-");
        String[] source = args[4].split("-");
        List paths = new PathFinder(
                new LineNumberElement(javaFile, Integer.parseInt(target[0]), Integer.parseInt(target[1]), Set.of()),
                new LineNumberElement(javaFile, Integer.parseInt(source[0]), Integer.parseInt(source[1]), Set.of()),
                graph).findPaths();
        System.out.println("paths: " + paths);

        // Searches the source file's own folder for a method of that name and prints the start
        // line of each declaration found.
        new NameGetter(args[5], javaFile.getPath(), Type.METHOD.toString(), javaFile.getParent()).find()
                .forEach(element -> System.out.println("declaration of " + args[5] + " at line " + element.startLine));
    }
}
