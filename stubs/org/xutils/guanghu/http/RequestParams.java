/* Replacement for org.xutils.guanghu's request: the URL and its form fields, in order. */
package org.xutils.guanghu.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final String uri;
    private final Map<String, String> bodyParameters = new LinkedHashMap<String, String>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParameters.put(name, value);
    }

    public Map<String, String> getBodyParameters() {
        return bodyParameters;
    }

    @Override
    public String toString() {
        return uri + " " + bodyParameters;
    }
}
