package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "ForStatement",
//  "start": 0,
//  "end": 8,
//  "init": null,
//  "test": null,
//  "update": null,
//  "body": {
//    "type": "EmptyStatement",
//    "start": 7,
//    "end": 8
//  }
//}
public class ForStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Any of init, test and update may be null, as in for(;;); nulls keep their slots, so body
        // is always index 3.
        return Arrays.asList(init, test, update, body);
    }

    private static final long serialVersionUID = 8480331985999331164L;
    LorleRixASTNode init;
    LorleRixASTNode test;
    LorleRixASTNode update;
    LorleRixASTNode body;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
