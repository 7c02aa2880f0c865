/*
 * Holds a literal leaf: value keeps the JSON value as read, and raw keeps the source text, such as
 * "1" for 1.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "Literal",
//  "start": 0,
//  "end": 1,
//  "value": 1,
//  "raw": "1"
//}
public class Literal extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // No children, so getSymbol yields nothing.
        return new ArrayList<LorleRixASTNode>();
    }

    private static final long serialVersionUID = -4229731947515395358L;
    Object value;
    String raw;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
