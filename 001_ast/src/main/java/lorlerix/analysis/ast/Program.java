package lorlerix.analysis.ast;

import java.io.File;
import java.util.List;

//{
//  "type": "Program",
//  "start": 0,
//  "end": 1,
//  "body": [
//    {
//      "type": "ExpressionStatement",
//      "start": 0,
//      "end": 1,
//      "expression": {
//        "type": "Identifier",
//        "start": 0,
//        "end": 1,
//        "name": "a"
//      }
//    }
//  ],
//  "sourceType": "script"
//}
public class Program extends LorleRixASTNode {
    @Override
    protected List<LorleRixASTNode> children() {
        // Top-level statements in order, returned live, so changes reach the tree.
        return body;
    }

    private static final long serialVersionUID = 6254473406012730935L;
    List<LorleRixASTNode> body;
    // The JSON does not carry the file, so Gson leaves this transient field alone.
    transient File file;

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public List<LorleRixASTNode> getBody() {
        return body;
    }

    public File getFile() {
        return file;
    }

    /**
     * Call this after reading, since the JSON never sets file and it stays null until then.
     */
    public void setFile(File file) {
        this.file = file;
    }
}
