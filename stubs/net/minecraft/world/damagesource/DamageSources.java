// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Factory of the common damage sources (reached through Entity.m_269291_()). */
public class DamageSources {
    public DamageSources() {
    }

    /** onFire: burning. */
    public DamageSource m_269549_() {
        return new DamageSource("onFire", null, null);
    }

    /** fall */
    public DamageSource m_268989_() {
        return new DamageSource("fall", null, null);
    }

    /** magic (instant damage effect) */
    public DamageSource m_269425_() {
        return new DamageSource("magic", null, null);
    }

    /** generic */
    public DamageSource m_269341_() {
        return new DamageSource("generic", null, null);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }
}
