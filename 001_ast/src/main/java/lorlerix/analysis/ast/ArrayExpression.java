/*
 * Holds an array literal from the parser's JSON; its elements are its children, in source order.
 */
package lorlerix.analysis.ast;

import java.util.List;

//{
//  "type": "ArrayExpression",
//  "start": 0,
//  "end": 3,
//  "elements": [
//    {
//      "type": "Identifier",
//      "start": 1,
//      "end": 2,
//      "name": "a"
//    }
//  ]
//}
public class ArrayExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Returns the field itself, so edits to the list change the node; null entries are skipped
        // by getSymbol.
        return elements;
    }

    private static final long serialVersionUID = -2367955735066992635L;
    List<LorleRixASTNode> elements;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public List<LorleRixASTNode> getElements() {
        return elements;
    }
}
