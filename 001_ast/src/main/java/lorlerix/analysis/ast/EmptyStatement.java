/*
 * Holds an empty statement, a bare semicolon, which has no children.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "EmptyStatement",
//  "start": 0,
//  "end": 1
//}
public class EmptyStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // A fresh empty list on each call; getSymbol therefore returns an empty list for this
        // node.
        return new ArrayList<LorleRixASTNode>();
    }

    private static final long serialVersionUID = -4500721979003398073L;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
