package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "UnaryExpression",
//  "start": 0,
//  "end": 2,
//  "operator": "!",
//  "prefix": true,
//  "argument": {
//    "type": "Identifier",
//    "start": 1,
//    "end": 2,
//    "name": "a"
//  }
//}
public class UnaryExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        return Arrays.asList(argument);
    }

    private static final long serialVersionUID = 948358684840054451L;
    String operator;
    /**
     * prefix is true for operators such as ! and typeof; UpdateExpression reuses it, where i++ has
     * prefix false.
     */
    boolean prefix;
    LorleRixASTNode argument;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
