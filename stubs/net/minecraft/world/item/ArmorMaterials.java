// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.item;

/** The vanilla armour materials (defence for boots, leggings, chestplate, helmet). */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", new int[]{1, 2, 3, 1}, 0.0F),
    IRON("iron", new int[]{2, 5, 6, 2}, 0.0F),
    DIAMOND("diamond", new int[]{3, 6, 8, 3}, 2.0F);

    private final String name;
    private final int[] defense;
    private final float toughness;

    ArmorMaterials(String name, int[] defense, float toughness) {
        this.name = name;
        this.defense = defense;
        this.toughness = toughness;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        switch (type) {
            case BOOTS:
                return defense[0];
            case LEGGINGS:
                return defense[1];
            case CHESTPLATE:
                return defense[2];
            default:
                return defense[3];
        }
    }

    @Override
    public String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }
}
