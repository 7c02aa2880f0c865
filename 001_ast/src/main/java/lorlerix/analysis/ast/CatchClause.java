package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "CatchClause",
//  "start": 5,
//  "end": 15,
//  "param": {
//    "type": "Identifier",
//    "start": 11,
//    "end": 12,
//    "name": "e"
//  },
//  "body": {
//    "type": "BlockStatement",
//    "start": 13,
//    "end": 15,
//    "body": []
//  }
//}
public class CatchClause extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // param is null for a catch without a binding, as in catch {}; the list then holds null
        // first, which getSymbol skips.
        return Arrays.asList(param, body);
    }

    private static final long serialVersionUID = -3063488575482572841L;
    LorleRixASTNode param;
    LorleRixASTNode body;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public LorleRixASTNode getParam() {
        return param;
    }

    public LorleRixASTNode getBody() {
        return body;
    }
}
