// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** An entity's synched values, by accessor id. Ids are numbered per entity class, after those of its superclasses. */
public class SynchedEntityData {
    /** The last id handed out for each entity class. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private static final int MAX_ID = 254;

    private final Entity entity;
    private final Map<Integer, Item<?>> items = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next free id for clazz, counting the ids its superclasses already took. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(clazz)) {
            id = LAST_ID.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                Integer last = LAST_ID.get(c);
                if (last != null) {
                    id = last + 1;
                    break;
                }
            }
        }
        if (id > MAX_ID) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID + ")");
        }
        LAST_ID.put(clazz, id);
        return serializer.m_135021_(id);
    }

    /** define: gives the accessor its starting value; each id once. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.m_135015_();
        if (id > MAX_ID) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID + ")");
        }
        if (items.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        items.put(id, new Item<>(value));
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return item(key).value;
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        item(key).value = value;
    }

    /** Host helper: takes every value the other entity's data holds under an id this one defines (the data packet). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData other) {
        other.items.forEach((id, from) -> {
            Item item = items.get(id);
            if (item != null) item.value = from.value;
        });
    }

    @SuppressWarnings("unchecked")
    private <T> Item<T> item(EntityDataAccessor<T> key) {
        Item<?> item = items.get(key.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Data value id " + key.m_135015_() + " was never defined for " + entity);
        }
        return (Item<T>) item;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<Integer, Item<?>> e : items.entrySet()) {
            b.append(b.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(e.getValue().value);
        }
        return b.append('}').toString();
    }

    private static final class Item<T> {
        private T value;

        private Item(T value) {
            this.value = value;
        }
    }
}
