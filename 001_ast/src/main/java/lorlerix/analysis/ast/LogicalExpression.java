package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "LogicalExpression",
//  "start": 0,
//  "end": 4,
//  "left": {
//    "type": "Identifier",
//    "start": 0,
//    "end": 1,
//    "name": "a"
//  },
//  "operator": "&&",
//  "right": {
//    "type": "Identifier",
//    "start": 3,
//    "end": 4,
//    "name": "b"
//  }
//}
public class LogicalExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Left before right in source order, so a && b yields [a, b].
        return Arrays.asList(left, right);
    }

    private static final long serialVersionUID = -3162499881934683356L;
    String operator;
    LorleRixASTNode left;
    LorleRixASTNode right;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    /**
     * One of &&, || or ??; the operator decides short-circuiting, which the children list does not
     * show.
     */
    public String getOperator() {
        return operator;
    }

    public LorleRixASTNode getLeft() {
        return left;
    }

    public LorleRixASTNode getRight() {
        return right;
    }
}
