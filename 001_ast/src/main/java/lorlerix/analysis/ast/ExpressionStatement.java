package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

///{
//    "type": "ExpressionStatement",
//    "start": 2,
//    "end": 14,
//    "expression": {
//      "type": "AssignmentExpression",
//      "start": 2,
//      "end": 13,
//      "operator": "=",
//      "left": {
//        "type": "Identifier",
//        "start": 2,
//        "end": 3,
//        "name": "a"
//      },
//      "right": {
//        "type": "Literal",
//        "start": 6,
//        "end": 13,
//        "value": "aaaa",
//        "raw": "\"aaaa\""
//      }
//    }
//  }
public class ExpressionStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // This is a single-element list wrapping expression. If expression is null, the list holds
        // a null, so callers that walk children must tolerate that.
        return Arrays.asList(expression);
    }

    private static final long serialVersionUID = 4435651890404506600L;
    LorleRixASTNode expression;

    public ExpressionStatement() {
    }

    /**
     * The expression is usually an AssignmentExpression or a call, as in the sample; any node type
     * is accepted.
     */
    public ExpressionStatement(LorleRixASTNode expression) {
        this.expression = expression;
    }

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public LorleRixASTNode getExpression() {
        return expression;
    }

    public void setExpression(LorleRixASTNode expression) {
        this.expression = expression;
    }

}
