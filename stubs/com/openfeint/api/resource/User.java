// Stand-in for OpenFeint's player resource.
package com.openfeint.api.resource;

public class User {
    public final String id;
    public final String name;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
