package lorlerix.analysis.ast;

import java.util.Arrays;
import java.util.List;

//{
//  "type": "LabeledStatement",
//  "start": 0,
//  "end": 3,
//  "body": {
//    "type": "EmptyStatement",
//    "start": 2,
//    "end": 3
//  },
//  "label": {
//    "type": "Identifier",
//    "start": 0,
//    "end": 1,
//    "name": "l"
//  }
//}
public class LabeledStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Label comes first although the JSON lists body first, because children follow source
        // order: l: ; puts l first.
        return Arrays.asList(label, body);
    }

    private static final long serialVersionUID = 4115821441563934175L;
    Identifier label;
    LorleRixASTNode body;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
