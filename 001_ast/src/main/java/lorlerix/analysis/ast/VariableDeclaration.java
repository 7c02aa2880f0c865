package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

//{
//  "type": "VariableDeclaration",
//  "start": 0,
//  "end": 5,
//  "declarations": [
//    {
//      "type": "VariableDeclarator",
//      "start": 4,
//      "end": 5,
//      "id": {
//        "type": "Identifier",
//        "start": 4,
//        "end": 5,
//        "name": "a"
//      },
//      "init": null
//    }
//  ],
//  "kind": "var"
//}
public class VariableDeclaration extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Copied because a List<VariableDeclarator> is not a List<LorleRixASTNode>; var a, b
        // yields two declarators. kind (var, let or const) is not kept.
        return new ArrayList<LorleRixASTNode>(declarations);
    }

    private static final long serialVersionUID = -1199529939300544372L;
    List<VariableDeclarator> declarations;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public Collection<VariableDeclarator> getDeclarations() {
        return declarations;
    }
}
