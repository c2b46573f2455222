/*
 * Redirect policy for the Apache HttpClient that never follows redirects, so a 3xx response
 * reaches the caller unchanged.
 */
package com.fendatra;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

public class NoRedirectHandler implements RedirectHandler {
    final HttpRequest owner;

    public NoRedirectHandler(HttpRequest req) {
        this.owner = req;
    }

    @Override
    public boolean isRedirectRequested(final HttpResponse response, final HttpContext context) {
        return false;
    }

    /**
     * Gives no redirect target; the client does not ask for one while isRedirectRequested returns
     * false.
     */
    @Override
    public URI getLocationURI(final HttpResponse response, final HttpContext context) {
        response.getStatusLine().getStatusCode();
        return null;
    }

}
