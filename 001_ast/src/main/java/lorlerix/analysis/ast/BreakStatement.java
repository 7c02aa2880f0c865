/*
 * Holds a break statement; its one possible child is the label.
 */
package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "BreakStatement",
//  "start": 8,
//  "end": 13,
//  "label": null
//}
public class BreakStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // An unlabeled break has a null label, which gives the one-element list [null] that
        // getSymbol skips.
        return Arrays.asList(label);
    }

    private static final long serialVersionUID = -2477686391256448056L;
    Identifier label;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public Identifier getLabel() {
        return label;
    }
}
