// Stand-in for Paper's ProfileProperty: a named profile value such as "textures".
package com.destroystokyo.paper.profile;

public record ProfileProperty(String name, String value) {
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
