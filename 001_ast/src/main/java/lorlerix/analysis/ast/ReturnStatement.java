/*
 * Holds a return statement; its one child is the returned expression.
 */
package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "ReturnStatement",
//  "start": 13,
//  "end": 21,
//  "argument": {
//    "type": "Identifier",
//    "start": 20,
//    "end": 21,
//    "name": "a"
//  }
//}
public class ReturnStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // A bare "return;" has a null argument, which still yields the list [null]; getSymbol
        // skips that entry.
        return Arrays.asList(argument);
    }

    private static final long serialVersionUID = -7551322164150973262L;
    LorleRixASTNode argument;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
