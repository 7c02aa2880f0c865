package lorlerix.analysis.ast;

//{
//  "type": "FunctionExpression",
//  "start": 2,
//  "end": 14,
//  "id": null,
//  "expression": false,
//  "generator": false,
//  "async": false,
//  "params": [],
//  "body": {
//    "type": "BlockStatement",
//    "start": 12,
//    "end": 14,
//    "body": []
//  }
//}
public class FunctionExpression extends FunctionDeclaration {
    private static final long serialVersionUID = 874690862772578024L;

    /**
     * Overridden so the visitor receives the FunctionExpression overload rather than the
     * FunctionDeclaration one.
     */
    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
