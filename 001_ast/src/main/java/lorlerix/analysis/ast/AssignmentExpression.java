/*
 * Holds one assignment from the parsed JavaScript tree: the operator string and the left and right
 * operand nodes, filled by Gson from JSON shaped like the sample below. Visitors reach it through
 * accept, and generic tree walks see left and then right as its children.
 */
package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.mozilla.javascript.ast.Symbol;

//{
//    "type": "AssignmentExpression",
//    "start": 15,
//    "end": 39,
//    "operator": "=",
//    "left": {
//      "type": "Identifier",
//      "start": 15,
//      "end": 16,
//      "name": "a"
//    },
//    "right": {
//      "type": "FunctionExpression",
//      "start": 19,
//      "end": 39,
//      "id": null,
//      "expression": false,
//      "generator": false,
//      "async": false,
//      "params": [],
//      "body": {
//        "type": "BlockStatement",
//        "start": 32,
//        "end": 39,
//        "body": []
//      }
//    }
//  },
public class AssignmentExpression extends LorleRixASTNode {
    @Override
    protected List<Symbol> getSymbol() {
        // A fresh empty list on each call, so this node reports no symbols of its own, even when
        // its left side is an Identifier.
        List<Symbol> list = new LinkedList<Symbol>();

        return list;
    }

    @Override
    protected List<LorleRixASTNode> children() {
        // Fixed-size list in source order, left then right; a null operand stays in the list as a
        // null entry rather than being dropped.
        return Arrays.asList(left, right);
    }

    private static final long serialVersionUID = -7094460240622391348L;
    String operator;
    LorleRixASTNode left;
    LorleRixASTNode right;

    /**
     * The no-argument constructor lets Gson create the instance and then set its fields by name.
     */
    public AssignmentExpression() {
    }

    public AssignmentExpression(String operator, LorleRixASTNode left, LorleRixASTNode right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }


    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public LorleRixASTNode getLeft() {
        return left;
    }

    public void setLeft(LorleRixASTNode left) {
        this.left = left;
    }

    public LorleRixASTNode getRight() {
        return right;
    }

    public void setRight(LorleRixASTNode right) {
        this.right = right;
    }
}
