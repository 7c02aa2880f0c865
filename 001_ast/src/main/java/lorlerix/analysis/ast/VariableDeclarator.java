package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "VariableDeclarator",
//  "start": 4,
//  "end": 7,
//  "id": {
//    "type": "Identifier",
//    "start": 4,
//    "end": 5,
//    "name": "a"
//  },
//  "init": {
//    "type": "Literal",
//    "start": 6,
//    "end": 7,
//    "value": 1,
//    "raw": "1"
//  }
//}
public class VariableDeclarator extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // init is null for var a; without an initializer, giving [a, null]; getSymbol skips the
        // null, but children callers see it.
        return Arrays.asList(id, init);
    }

    private static final long serialVersionUID = 3552805590386886056L;
    Identifier id;
    LorleRixASTNode init;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public Identifier getId() {
        return id;
    }

    public LorleRixASTNode getInit() {
        return init;
    }
}
