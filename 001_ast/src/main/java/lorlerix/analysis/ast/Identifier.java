/*
 * Leaf node for a JavaScript name: it has no children and reports one symbol carrying its name.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.mozilla.javascript.ast.Symbol;

//{
//    "type": "Identifier",
//    "start": 2,
//    "end": 3,
//    "name": "a"
//  }
public class Identifier extends LorleRixASTNode {

    private static final long serialVersionUID = 4630370623044576421L;
    String name;

    @Override
    protected List<Symbol> getSymbol() {
        // Builds a new Rhino Symbol on every call with only its name set, so repeated calls never
        // share a Symbol instance.
        Symbol s = new Symbol();
        s.setName(name);
        return Arrays.asList(s);
    }

    public Identifier(String name) {
        this.name = name;
    }

    public Identifier() {
    }


    @Override
    protected List<LorleRixASTNode> children() {
        // A new empty list on every call, which marks this node as a leaf for tree walks.
        return new ArrayList<LorleRixASTNode>();
    }


    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
