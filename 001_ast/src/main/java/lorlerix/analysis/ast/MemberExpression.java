package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "MemberExpression",
//  "start": 0,
//  "end": 3,
//  "object": {
//    "type": "Identifier",
//    "start": 0,
//    "end": 1,
//    "name": "a"
//  },
//  "property": {
//    "type": "Identifier",
//    "start": 2,
//    "end": 3,
//    "name": "b"
//  },
//  "computed": false,
//  "optional": false
//}
public class MemberExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        return Arrays.asList(object, property);
    }

    private static final long serialVersionUID = 4157701830112364040L;
    LorleRixASTNode object;
    LorleRixASTNode property;
    /**
     * computed is true for a[b], where property is an evaluated expression, and false for a.b,
     * where the Identifier b names the key rather than a variable.
     */
    boolean computed;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public LorleRixASTNode getObject() {
        return object;
    }

    public LorleRixASTNode getProperty() {
        return property;
    }
}
