// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams), written for this project's calls: body parameters for HttpUtils_2.send.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /** name/value pairs in the order added; a value is a String or a File */
    final List<Object[]> body = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        body.add(new Object[] { name, value });
    }

    public void addBodyParameter(String name, File file) {
        body.add(new Object[] { name, file });
    }

    public List<Object[]> getBody() {
        return body;
    }
}
