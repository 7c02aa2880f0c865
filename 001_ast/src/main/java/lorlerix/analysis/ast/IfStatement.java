package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "IfStatement",
//  "start": 0,
//  "end": 6,
//  "test": {
//    "type": "Identifier",
//    "start": 3,
//    "end": 4,
//    "name": "a"
//  },
//  "consequent": {
//    "type": "ExpressionStatement",
//    "start": 5,
//    "end": 6,
//    "expression": {
//      "type": "Identifier",
//      "start": 5,
//      "end": 6,
//      "name": "b"
//    }
//  },
//  "alternate": null
//}
public class IfStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // alternate is null without an else branch; the list still has three entries, so index 2
        // is the else branch or null.
        return Arrays.asList(test, consequent, alternate);
    }

    private static final long serialVersionUID = 8515840482502609397L;
    LorleRixASTNode test;
    LorleRixASTNode consequent;
    LorleRixASTNode alternate;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
