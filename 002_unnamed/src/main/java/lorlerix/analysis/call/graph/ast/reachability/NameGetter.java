package lorlerix.analysis.call.graph.ast.reachability;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;

import lorlerix.analysis.call.graph.ast.reachability.jdt.ast.JavaElementGetter;
import unnamed.DeclarationFinder;

/**
 * Finds the declarations of a Java file that match an element of the given type: a line for LINE,
 * a method name for METHOD, a method body for DATA; types and enums match by name.
 */
public class NameGetter
{
    private final String element;
    private final String javaFile;
    private final String type;

    /**
     * The folder is that of the file; declarations are found without resolving bindings, so it is
     * not read.
     */
    public NameGetter(String element, String javaFile, String type, String folder)
    {
        this.element = element;
        this.javaFile = javaFile;
        this.type = type;
    }

    /**
     * An Element for each declaration found, at the line it starts on.
     */
    public Set<Element> find() throws IOException
    {
        // Compliance is set to the newest version JDT supports, so the parser accepts the newest
        // syntax it knows.
        ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
        Map<String, String> options = JavaCore.getOptions();
        JavaCore.setComplianceOptions(JavaCore.latestSupportedJavaVersion(), options);
        parser.setCompilerOptions(options);
        // A compilation unit kind makes createAST return the CompilationUnit that the cast below
        // expects.
        parser.setKind(ASTParser.K_COMPILATION_UNIT);
        // Read as UTF-8; a file that is not valid UTF-8 throws an IOException.
        parser.setSource(Files.readString(Paths.get(javaFile)).toCharArray());
        CompilationUnit unit = (CompilationUnit) parser.createAST(null);

        JavaElementGetter getter = new JavaElementGetter(element, type, unit);
        // The finder fills getter.results as it visits the unit.
        unit.accept(new DeclarationFinder(getter));
        // Element keeps identity equality, so two declarations that start on the same line both
        // stay in the set.
        Set<Element> found = new HashSet<>();
        for (ASTNode node : getter.results)
        {
            // A JDT body declaration starts at its Javadoc, so a documented declaration reports
            // the Javadoc's first line.
            found.add(new Element(unit.getLineNumber(node.getStartPosition())));
        }
        return found;
    }
}
