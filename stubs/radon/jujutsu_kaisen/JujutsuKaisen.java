// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.block.JJKBlocks;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.client.particle.JJKParticles;
import radon.jujutsu_kaisen.effect.JJKEffects;
import radon.jujutsu_kaisen.entity.JJKEntities;
import radon.jujutsu_kaisen.entity.JJKEntityDataSerializers;
import radon.jujutsu_kaisen.network.PacketHandler;
import radon.jujutsu_kaisen.network.packet.s2c.SyncSorcererDataS2CPacket;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;

/**
 * The base mod. Its constructor attaches its registers to its mod bus, sets up its channel and
 * puts its game handlers on the FORGE bus.
 */
@Mod(JujutsuKaisen.MOD_ID)
public class JujutsuKaisen {
    public static final String MOD_ID = "jujutsu_kaisen";

    public JujutsuKaisen() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        JJKAbilities.ABILITIES.register(bus);
        JJKBlocks.BLOCKS.register(bus);
        JJKEffects.EFFECTS.register(bus);
        JJKSounds.SOUNDS.register(bus);
        JJKParticles.PARTICLES.register(bus);
        JJKEntities.ENTITY_TYPES.register(bus);
        JJKEntityDataSerializers.SERIALIZERS.register(bus);

        PacketHandler.register();

        MinecraftForge.EVENT_BUS.register(ForgeEvents.class);
    }

    /** The base mod's game handlers (FORGE bus). */
    public static class ForgeEvents {
        /** Damage of a black flash is this many times the hit. */
        public static final float BLACK_FLASH_MULTIPLIER = 2.5F;
        /** How long a black flash puts its dealer in the zone. */
        public static final int ZONE_TICKS = 20 * 10;

        @Nullable
        private static ISorcererData data(LivingEntity entity) {
            return entity.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
        }

        /** Ticks each living entity's sorcerer data; a server player whose data changed gets it synced. */
        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            LivingEntity entity = event.getEntity();
            ISorcererData data = data(entity);
            if (data == null) {
                return;
            }
            data.tick(entity);

            if (entity instanceof ServerPlayer player && data instanceof SorcererData sorcerer && sorcerer.isDirty()) {
                sorcerer.setDirty(false);
                PacketHandler.sendToClient(new SyncSorcererDataS2CPacket(data.serializeNBT()), player);
            }
        }

        /**
         * A living attacker's melee hit while a black flash is due deals 2.5 times the damage and
         * puts the attacker in the zone (at normal priority, so listeners at HIGH go first).
         */
        @SubscribeEvent
        public static void onLivingDamage(LivingDamageEvent event) {
            LivingEntity victim = event.getEntity();
            if (victim.m_9236_().f_46443_ || !(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == victim) {
                return;
            }
            ISorcererData data = data(attacker);
            if (data != null && HelperMethods.isMelee(event.getSource()) && (data.hasGuaranteedBlackFlash() || data.hasMoreBlackFlash())) {
                event.setAmount(event.getAmount() * BLACK_FLASH_MULTIPLIER);
                data.setZone(ZONE_TICKS);
            }
        }

        /**
         * A living attacker's hits: each toggled IAttack ability off cooldown that the attacker
         * can pay for acts on the hit, and pays and cools down when it does.
         */
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            LivingEntity victim = event.getEntity();
            if (victim.m_9236_().f_46443_) {
                return;
            }
            Entity source = event.getSource().m_7639_();
            if (!(source instanceof LivingEntity attacker) || attacker == victim) {
                return;
            }
            ISorcererData data = data(attacker);
            if (data == null) {
                return;
            }

            for (Ability ability : new ArrayList<>(data.getToggled())) {
                if (!(ability instanceof Ability.IAttack attack) || !data.hasToggled(ability)) {
                    continue;
                }
                if (data.getRemainingCooldown(ability) > 0) {
                    continue;
                }
                float cost = ability.getCost(attacker);
                if (data.getEnergy() < cost) {
                    continue;
                }
                if (attack.attack(event.getSource(), attacker, victim)) {
                    data.useEnergy(cost);
                    data.addCooldown(ability);
                }
            }
        }
    }
}
