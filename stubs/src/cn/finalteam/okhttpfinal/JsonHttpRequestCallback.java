// Stand-in for okhttpfinal's JsonHttpRequestCallback (the library is not served by any registry);
// written from the app's callers only.
package cn.finalteam.okhttpfinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * Hands the reply on as a fastjson JSONObject, keys in the order the server sent them.
 */
public class JsonHttpRequestCallback extends BaseHttpRequestCallback<JSONObject> {

    @Override
    JSONObject parse(String body) {
        JSONObject json = JSON.parseObject(body, Feature.OrderedField);
        if (json == null) {
            throw new IllegalArgumentException("empty reply");
        }
        return json;
    }
}
