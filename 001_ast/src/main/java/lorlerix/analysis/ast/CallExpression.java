/*
 * Holds a call from the parser's JSON: children() lists the callee first and then each argument,
 * and getCallee and getArguments expose the same fields.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "CallExpression",
//  "start": 0,
//  "end": 4,
//  "callee": {
//    "type": "Identifier",
//    "start": 0,
//    "end": 1,
//    "name": "f"
//  },
//  "arguments": [
//    {
//      "type": "Identifier",
//      "start": 2,
//      "end": 3,
//      "name": "a"
//    }
//  ],
//  "optional": false
//}
public class CallExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // A fresh list is built because callee and arguments live in separate fields; for f(a, b)
        // it is [f, a, b]. arguments must be non-null, since addAll throws on null.
        List<LorleRixASTNode> newList = new ArrayList<LorleRixASTNode>();
        newList.add(callee);
        newList.addAll(arguments);
        return newList;
    }

    private static final long serialVersionUID = -8648443372764643542L;
    LorleRixASTNode callee;
    List<LorleRixASTNode> arguments;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public LorleRixASTNode getCallee() {
        return callee;
    }

    public List<LorleRixASTNode> getArguments() {
        return arguments;
    }
}
