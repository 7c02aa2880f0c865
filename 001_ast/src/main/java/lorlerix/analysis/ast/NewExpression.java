package lorlerix.analysis.ast;

//{
//  "type": "NewExpression",
//  "start": 0,
//  "end": 8,
//  "callee": {
//    "type": "Identifier",
//    "start": 4,
//    "end": 5,
//    "name": "A"
//  },
//  "arguments": [
//    {
//      "type": "Identifier",
//      "start": 6,
//      "end": 7,
//      "name": "b"
//    }
//  ]
//}
public class NewExpression extends CallExpression {
    private static final long serialVersionUID = -5962818978212240715L;

    /**
     * Overridden so visitors see a NewExpression; new A without parentheses still has an empty
     * arguments list.
     */
    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
