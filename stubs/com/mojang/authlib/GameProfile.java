// Stand-in for authlib (host): holds only what this mod calls.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

/** A player's identity: id and name. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        if (id == null && (name == null || name.isBlank())) {
            throw new IllegalArgumentException("Name and ID cannot both be blank");
        }
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof GameProfile p && Objects.equals(id, p.id) && Objects.equals(name, p.name));
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        // The authlib GameProfile's toString also lists its properties; this stub prints only the
        // id and the name.
        return "GameProfile[id=" + id + ", name=" + name + "]";
    }
}
