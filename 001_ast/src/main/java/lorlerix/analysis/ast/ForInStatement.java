package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "ForInStatement",
//  "start": 0,
//  "end": 12,
//  "left": {
//    "type": "Identifier",
//    "start": 4,
//    "end": 5,
//    "name": "k"
//  },
//  "right": {
//    "type": "Identifier",
//    "start": 9,
//    "end": 10,
//    "name": "o"
//  },
//  "body": {
//    "type": "EmptyStatement",
//    "start": 11,
//    "end": 12
//  }
//}
public class ForInStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Source order: for (k in o) body gives [k, o, body].
        return Arrays.asList(left, right, body);
    }

    private static final long serialVersionUID = -1259910799301768725L;
    LorleRixASTNode left;
    LorleRixASTNode right;
    LorleRixASTNode body;
    /**
     * each is not a child and is absent from the sample JSON, so it keeps Java's default false
     * unless the JSON sets it.
     */
    boolean each;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
