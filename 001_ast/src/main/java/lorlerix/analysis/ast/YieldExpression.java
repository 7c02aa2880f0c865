/*
 * A yield expression node whose one child is its argument; accept hands the node to the visitor's
 * overload for this type.
 */
package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "YieldExpression",
//  "start": 13,
//  "end": 20,
//  "delegate": false,
//  "argument": {
//    "type": "Identifier",
//    "start": 19,
//    "end": 20,
//    "name": "a"
//  }
//}
public class YieldExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Arrays.asList gives a fixed-size list of exactly one element, so callers cannot add or
        // remove children through it.
        return Arrays.asList(argument);
    }

    private static final long serialVersionUID = -4702806704931850190L;
    LorleRixASTNode argument;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public LorleRixASTNode getArgument() {
        return argument;
    }
}
