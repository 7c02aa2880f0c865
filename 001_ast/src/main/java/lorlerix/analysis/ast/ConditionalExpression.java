package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "ConditionalExpression",
//  "start": 0,
//  "end": 5,
//  "test": {
//    "type": "Identifier",
//    "start": 0,
//    "end": 1,
//    "name": "a"
//  },
//  "consequent": {
//    "type": "Identifier",
//    "start": 2,
//    "end": 3,
//    "name": "b"
//  },
//  "alternate": {
//    "type": "Identifier",
//    "start": 4,
//    "end": 5,
//    "name": "c"
//  }
//}
public class ConditionalExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Kept in source order, so a ? b : c yields [a, b, c]; anything reading index 0 as the
        // test depends on this order.
        return Arrays.asList(test, consequent, alternate);
    }

    private static final long serialVersionUID = 916470035627465143L;
    LorleRixASTNode test;
    LorleRixASTNode consequent;
    LorleRixASTNode alternate;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
