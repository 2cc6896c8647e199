// Stand-in for OpenFeint's request callback: told why a request failed.
package com.openfeint.internal.request;

public interface ResponseCallback {
    void onFailure(String reason);
}
