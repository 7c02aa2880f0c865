package lorlerix.analysis.ast;

import java.util.List;

//{
//  "type": "SequenceExpression",
//  "start": 0,
//  "end": 3,
//  "expressions": [
//    {
//      "type": "Identifier",
//      "start": 0,
//      "end": 1,
//      "name": "a"
//    },
//    {
//      "type": "Identifier",
//      "start": 2,
//      "end": 3,
//      "name": "b"
//    }
//  ]
//}
public class SequenceExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Live list in evaluation order: a, b yields [a, b], and the value of the whole expression
        // is the last entry.
        return expressions;
    }

    private static final long serialVersionUID = 4993895637582754388L;
    List<LorleRixASTNode> expressions;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
