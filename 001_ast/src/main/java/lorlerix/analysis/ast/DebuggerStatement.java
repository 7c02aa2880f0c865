/*
 * Holds a debugger statement, a leaf node with no children.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "DebuggerStatement",
//  "start": 0,
//  "end": 8
//}
public class DebuggerStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // A new empty list on each call, so getSymbol gathers nothing here and callers may add to
        // it freely.
        return new ArrayList<LorleRixASTNode>();
    }

    private static final long serialVersionUID = 8593723498877662183L;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
