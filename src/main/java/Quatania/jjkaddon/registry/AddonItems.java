/*
 * Creates the addon's item register with one entry, blood_armour, built by BloodArmourItem's
 * no-argument constructor when the item registry fills. Unlike the other registry classes, it has
 * no register() method.
 */
package Quatania.jjkaddon.registry;

import Quatania.jjkaddon.item.BloodArmourItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AddonItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "foyboysjjkaddon");

    public static final RegistryObject<Item> BLOOD_ARMOUR = ITEMS.register("blood_armour",
            BloodArmourItem::new);
}
