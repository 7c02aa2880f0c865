/*
 * Collects into getter.results the AST nodes that match getter.element, according to getter.type.
 * Type and enum declarations match by simple name whatever the type is. Methods match by
 * containing a line number, by name, or by body text. Every visit returns true, so the whole tree
 * is searched, including nested types and methods, and several nodes can be added for one element.
 */
package unnamed;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.EnumDeclaration;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.TypeDeclaration;

import lorlerix.analysis.call.graph.ast.reachability.Type;
import lorlerix.analysis.call.graph.ast.reachability.jdt.ast.JavaElementGetter;

/**
 * The visitor that finds where the matches are according to the element/type
 *
 */
public final class DeclarationFinder extends ASTVisitor 
{
    private JavaElementGetter getter;
    
    public DeclarationFinder(JavaElementGetter getter)
    {
      super();
      this.getter = getter;
    }

    /**
     * Overridden as a no-op, so nothing runs before each node's own visit method.
     */
    @Override
    public final void preVisit(final ASTNode node) 
    {
        // do nothing
    }

    @Override
    public final boolean visit(final TypeDeclaration node) 
    {
        if (node.getName().toString().equals(getter.element)) 
        {
            getter.results.add(node);
        }
        return true;
    }

    @Override
    public final boolean visit(final EnumDeclaration node) 
    {
        if (node.getName().toString().equals(getter.element)) 
        {
            getter.results.add(node);
        }
        return true;
    }

    @Override
    public final boolean visit(final MethodDeclaration node) 
    {
        if (getter.type.equals(Type.LINE.toString())) 
        {
            Pair<Integer, Integer> lines = getter.getLines(node);
            int startLine = lines.first;
            int endLine = lines.second;
            int line = Integer.parseInt(getter.element);
            if ((startLine <= line) && (endLine >= line))
            {
                getter.results.add(node);
            }
        } 
        else
        {
            if (getter.type.equals(Type.METHOD.toString()))
            {
                if (node.getName().toString().equals(getter.element)) 
                {
                    getter.results.add(node);
                }
            }
            else 
            {
                // Methods without a body, such as abstract or interface methods, are passed over.
                if (getter.type.equals(Type.DATA.toString()) && node.getBody() != null) 
                {
                    String body = node.getBody().toString();
                    // Both the body text and element must be longer than 10 characters. Each of
                    // the two tests that passes calls add, so when both hold, add is called twice
                    // for the same node.
                    if (body.length() > 10)
                    {
                        if (getter.element.length() > 10)
                        {
                            if (body.equals(getter.element))
                            {
                                getter.results.add(node);
                            }
                            if (getter.isEquals(getter.element, body))
                            {
                                getter.results.add(node);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
