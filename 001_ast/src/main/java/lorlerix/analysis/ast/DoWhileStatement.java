package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "DoWhileStatement",
//  "start": 0,
//  "end": 11,
//  "body": {
//    "type": "EmptyStatement",
//    "start": 2,
//    "end": 3
//  },
//  "test": {
//    "type": "Identifier",
//    "start": 9,
//    "end": 10,
//    "name": "a"
//  }
//}
public class DoWhileStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Body precedes test because do ... while writes the body first; children keep source
        // order.
        return Arrays.asList(body, test);
    }

    private static final long serialVersionUID = -5632412222115770747L;
    LorleRixASTNode body;
    LorleRixASTNode test;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
