// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An NBT list; every element has the same type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
    }

    /** getElementType */
    public byte m_7264_() {
        return type;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        check(tag);
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) {
            type = 0;
        }
        return old;
    }

    private void check(Tag tag) {
        // A tag of type 0 is refused here with the message "Invalid tag type"; Minecraft's ListTag
        // refuses it too, but with the same "Trying to add tag of type ... to list of ..." message
        // it gives for a type mismatch.
        if (tag.m_7060_() == 0) {
            throw new UnsupportedOperationException("Invalid tag type");
        }
        if (type == 0 || list.isEmpty()) {
            type = tag.m_7060_();
        } else if (type != tag.m_7060_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag other && other.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            b.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return b.append(']').toString();
    }
}
