/*
 * Holds a throw statement; its one child is the thrown expression.
 */
package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "ThrowStatement",
//  "start": 0,
//  "end": 7,
//  "argument": {
//    "type": "Identifier",
//    "start": 6,
//    "end": 7,
//    "name": "e"
//  }
//}
public class ThrowStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // JavaScript requires an expression after throw, so for throw e this is [e]; a null would
        // still be skipped by getSymbol.
        return Arrays.asList(argument);
    }

    private static final long serialVersionUID = 4282823008580691639L;
    LorleRixASTNode argument;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
