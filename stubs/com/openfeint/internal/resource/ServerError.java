// Stand-in for OpenFeint's server error resource.
package com.openfeint.internal.resource;

public class ServerError {
    public final String name;
    public final String message;

    public ServerError(String name, String message) {
        this.name = name;
        this.message = message;
    }
}
