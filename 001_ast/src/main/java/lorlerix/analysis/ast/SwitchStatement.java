/*
 * Holds a switch statement: children() puts the discriminant first, then each case in source
 * order.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "SwitchStatement",
//  "start": 0,
//  "end": 11,
//  "discriminant": {
//    "type": "Identifier",
//    "start": 7,
//    "end": 8,
//    "name": "a"
//  },
//  "cases": []
//}
public class SwitchStatement extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // For switch (a) {} the cases list is empty and the result is just [a]; cases must be
        // non-null, since addAll throws on null.
        List<LorleRixASTNode> newList = new ArrayList<LorleRixASTNode>();
        newList.add(discriminant);
        newList.addAll(cases);
        return newList;
    }

    private static final long serialVersionUID = 5380184419182397818L;
    LorleRixASTNode discriminant;
    List<LorleRixASTNode> cases;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }
}
