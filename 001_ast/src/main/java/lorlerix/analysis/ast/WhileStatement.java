package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "WhileStatement",
//  "start": 0,
//  "end": 9,
//  "test": {
//    "type": "Identifier",
//    "start": 6,
//    "end": 7,
//    "name": "a"
//  },
//  "body": {
//    "type": "EmptyStatement",
//    "start": 8,
//    "end": 9
//  }
//}
public class WhileStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Test before body, the reverse of DoWhileStatement, since while writes its condition
        // first.
        return Arrays.asList(test, body);
    }

    private static final long serialVersionUID = -3751841787027722307L;
    LorleRixASTNode test;
    LorleRixASTNode body;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
