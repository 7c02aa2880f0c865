package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "Property",
//  "start": 2,
//  "end": 5,
//  "method": false,
//  "shorthand": false,
//  "computed": false,
//  "key": {
//    "type": "Identifier",
//    "start": 2,
//    "end": 3,
//    "name": "a"
//  },
//  "value": {
//    "type": "Literal",
//    "start": 4,
//    "end": 5,
//    "value": 1,
//    "raw": "1"
//  },
//  "kind": "init"
//}
public class Property extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Key then value, so { a: 1 } gives [a, 1]. method, shorthand, computed and kind from the
        // JSON are not kept, so getters and plain properties look alike.
        return Arrays.asList(key, value);
    }

    private static final long serialVersionUID = 7655207785490078770L;
    LorleRixASTNode key;
    LorleRixASTNode value;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public LorleRixASTNode getKey() {
        return key;
    }

    public LorleRixASTNode getValue() {
        return value;
    }
}
