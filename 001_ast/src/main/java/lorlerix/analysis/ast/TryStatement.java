/*
 * Holds a try statement: children() and the getters expose the guarded block, the catch handler
 * and the finally block.
 */
package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "TryStatement",
//  "start": 0,
//  "end": 14,
//  "block": {
//    "type": "BlockStatement",
//    "start": 3,
//    "end": 5,
//    "body": []
//  },
//  "handler": null,
//  "finalizer": {
//    "type": "BlockStatement",
//    "start": 12,
//    "end": 14,
//    "body": []
//  }
//}
public class TryStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Positions are fixed as [block, handler, finalizer]; a missing handler or finalizer stays
        // as null in its slot, as in try {} finally {} giving [block, null, finalizer], and
        // getSymbol skips it.
        return Arrays.asList(block, handler, finalizer);
    }

    private static final long serialVersionUID = -6086968429895414250L;
    LorleRixASTNode block;
    LorleRixASTNode handler;
    LorleRixASTNode finalizer;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public LorleRixASTNode getBlock() {
        return block;
    }

    public LorleRixASTNode getHandler() {
        return handler;
    }

    public LorleRixASTNode getFinalizer() {
        return finalizer;
    }
}
