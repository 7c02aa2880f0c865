package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "BinaryExpression",
//  "start": 0,
//  "end": 3,
//  "left": {
//    "type": "Identifier",
//    "start": 0,
//    "end": 1,
//    "name": "a"
//  },
//  "operator": "+",
//  "right": {
//    "type": "Identifier",
//    "start": 2,
//    "end": 3,
//    "name": "b"
//  }
//}
public class BinaryExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Left before right, matching source order. operator is not a child, so symbol gathering
        // never sees it.
        return Arrays.asList(left, right);
    }

    private static final long serialVersionUID = -7865915083169900235L;
    String operator;
    LorleRixASTNode left;
    LorleRixASTNode right;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
