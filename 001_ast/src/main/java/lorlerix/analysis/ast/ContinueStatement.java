/*
 * Holds a continue statement whose only possible child is its label.
 */
package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "ContinueStatement",
//  "start": 8,
//  "end": 16,
//  "label": null
//}
public class ContinueStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Without a label this is [null], a one-element list that getSymbol skips.
        return Arrays.asList(label);
    }

    private static final long serialVersionUID = -9004896565019940919L;
    Identifier label;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
