package lorlerix.analysis.ast;

//{
//  "type": "UpdateExpression",
//  "start": 0,
//  "end": 3,
//  "operator": "++",
//  "prefix": false,
//  "argument": {
//    "type": "Identifier",
//    "start": 0,
//    "end": 1,
//    "name": "i"
//  }
//}
public class UpdateExpression extends UnaryExpression {
    private static final long serialVersionUID = 2398990525201895800L;

    /**
     * Overridden so the visitor gets the UpdateExpression overload instead of the UnaryExpression
     * one.
     */
    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
