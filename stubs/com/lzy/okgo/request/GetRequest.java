/* Stand-in for okgo (com.lzy.net:okgo), not served here: a small working replacement written from this project's callers. */
package com.lzy.okgo.request;

/** A GET request to be run by a download task; it holds the address. */
public class GetRequest {

    /**
     * Only the address is held; okgo's GetRequest is generic and also carries headers, params, a
     * tag and cache settings, none of which exist here.
     */
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
