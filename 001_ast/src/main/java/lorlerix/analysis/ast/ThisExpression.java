/*
 * Holds the this keyword as a leaf node with no children.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "ThisExpression",
//  "start": 0,
//  "end": 4
//}
public class ThisExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Allocated anew on each call, so callers can add to it and getSymbol finds nothing here.
        return new ArrayList<LorleRixASTNode>();
    }

    private static final long serialVersionUID = 1320500918999753925L;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
