/*
 * Holds an object literal; its Property entries are its children, in source order.
 */
package lorlerix.analysis.ast;

import java.util.ArrayList;
import java.util.List;

//{
//  "type": "ObjectExpression",
//  "start": 1,
//  "end": 3,
//  "properties": []
//}
public class ObjectExpression extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Copies the list because a List<Property> cannot be returned as List<LorleRixASTNode>;
        // the copy also keeps callers' edits off the field.
        return new ArrayList<LorleRixASTNode>(properties);
    }

    private static final long serialVersionUID = -4480992449909697470L;
    List<Property> properties;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public List<Property> getProperties() {
        return properties;
    }
}
