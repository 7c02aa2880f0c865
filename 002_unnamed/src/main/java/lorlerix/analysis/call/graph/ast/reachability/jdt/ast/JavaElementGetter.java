package lorlerix.analysis.call.graph.ast.reachability.jdt.ast;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;

import unnamed.Pair;

/**
 * What a DeclarationFinder looks for in a compilation unit, and the declarations it found there. A
 * set, so a declaration found twice is kept once.
 */
public class JavaElementGetter
{
    public final String element;
    public final String type;
    /**
     * JDT nodes compare by identity, so the same node added twice is kept once.
     */
    public final Set<ASTNode> results = new HashSet<>();
    private final CompilationUnit unit;

    public JavaElementGetter(String element, String type, CompilationUnit unit)
    {
        this.element = element;
        this.type = type;
        this.unit = unit;
    }

    /**
     * The first and last line of the method in the file.
     */
    public Pair<Integer, Integer> getLines(MethodDeclaration node)
    {
        // Minus one points at the closing brace; start plus length is already past the method. The
        // first line is that of its Javadoc when it has one.
        return new Pair<>(unit.getLineNumber(node.getStartPosition()),
                unit.getLineNumber(node.getStartPosition() + node.getLength() - 1));
    }

    /**
     * The two bodies are the same but for white space.
     */
    public boolean isEquals(String a, String b)
    {
        // All white space goes, even inside string literals: "int a = 1;" and "int a=1;" both
        // become "inta=1;".
        return a.replaceAll("\\s", "").equals(b.replaceAll("\\s", ""));
    }
}
