package lorlerix.analysis.ast;

import java.util.List;

//{
//  "type": "BlockStatement",
//  "start": 0,
//  "end": 3,
//  "body": [
//    {
//      "type": "ExpressionStatement",
//      "start": 1,
//      "end": 2,
//      "expression": {
//        "type": "Identifier",
//        "start": 1,
//        "end": 2,
//        "name": "a"
//      }
//    }
//  ]
//}
public class BlockStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // The live body list: an empty block {} gives an empty list, and changes made through the
        // result reach this node.
        return body;
    }

    private static final long serialVersionUID = 3251056791028144310L;
    List<LorleRixASTNode> body;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public List<LorleRixASTNode> getBody() {
        return body;
    }
}
