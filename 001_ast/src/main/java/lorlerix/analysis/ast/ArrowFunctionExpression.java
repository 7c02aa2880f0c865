package lorlerix.analysis.ast;

//{
//  "type": "ArrowFunctionExpression",
//  "start": 0,
//  "end": 4,
//  "id": null,
//  "expression": true,
//  "generator": false,
//  "async": false,
//  "params": [
//    {
//      "type": "Identifier",
//      "start": 0,
//      "end": 1,
//      "name": "x"
//    }
//  ],
//  "body": {
//    "type": "Identifier",
//    "start": 3,
//    "end": 4,
//    "name": "x"
//  }
//}
public class ArrowFunctionExpression extends FunctionExpression {
    private static final long serialVersionUID = -1206889379651372354L;

    /**
     * Overridden so visitors get the arrow overload; the inherited accept would pass this as a
     * plain FunctionExpression.
     */
    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
