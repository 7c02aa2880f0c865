package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "SwitchCase",
//  "start": 10,
//  "end": 18,
//  "consequent": [
//    {
//      "type": "ExpressionStatement",
//      "start": 17,
//      "end": 18,
//      "expression": {
//        "type": "Identifier",
//        "start": 17,
//        "end": 18,
//        "name": "b"
//      }
//    }
//  ],
//  "test": {
//    "type": "Literal",
//    "start": 15,
//    "end": 16,
//    "value": 1,
//    "raw": "1"
//  }
//}
public class SwitchCase extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        List<LorleRixASTNode> newList = new ArrayList<LorleRixASTNode>();
        // test is null for default:, yet it is still added so the consequent statements always
        // start at index 1.
        newList.add(test);
        // consequent must not be null, since addAll throws on null; an empty case body adds
        // nothing.
        newList.addAll(consequent);
        return newList;
    }

    private static final long serialVersionUID = -3997692158996091111L;
    LorleRixASTNode test;
    List<LorleRixASTNode> consequent;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
