/*
 * Exercises the BLOOD_MANIPULATION abilities after the typed command sets the technique.
 * Projectiles are found by searching 64 blocks around the player, and walls and a covered pit are
 * built from floor blocks. Each test triggers abilities by their short ids and checks health,
 * effects, block states, drop positions, equipment and toggles.
 */
package Quatania.jjkaddon.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.entity.projectile.BloodProjectileEntity;
import Quatania.jjkaddon.item.BloodArmourItem;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.JujutsuType;
import radon.jujutsu_kaisen.sound.JJKSounds;

/** The BLOOD_MANIPULATION abilities, set by the typed command and used by their keys. */
class BloodManipulationTest {
    /**
     * The command runs before any ability is used, since each blood ability here is checked
     * against the technique.
     */
    private static Host blood() {
        Host host = new Host("Dev");
        host.command("/foyboysettechnique Dev BLOOD_MANIPULATION");
        return host;
    }

    private static Ability.Status use(Host host, String id) {
        return host.trigger(Host.ability("foyboysjjkaddon_" + id));
    }

    /**
     * Finds blood projectiles whose boxes meet the player's box grown by 64 in every direction;
     * shots farther away are not seen.
     */
    private static List<BloodProjectileEntity> shots(Host host) {
        return host.level.m_6443_(BloodProjectileEntity.class, host.player.m_20191_().m_82400_(64), e -> true);
    }

    /**
     * Fills a wall 5 blocks wide (x from -2 to 2) and 4 high (y from 64 to 67) across the given z.
     */
    private static void wall(Host host, int z) {
        for (int y = 64; y < 68; y++) for (int x = -2; x < 3; x++) host.level.m_7731_(new BlockPos(x, y, z), Host.FLOOR, 3);
    }

    @Test
    void piercingBloodFliesPoisonsACurseRestsAndBoresWhileCrouching() {
        Host host = blood();
        wall(host, 20);
        Host.Mob curse = host.spawnMob(new Vec3(0.5, 64, 8.5));
        // Marked as a curse for the effect checks below.
        Host.data(curse).setType(JujutsuType.CURSE);

        assertEquals(Ability.Status.SUCCESS, use(host, "piercingblood"));
        // Four ticks carry the shot past the curse at z 8.5 to the wall at z 20: the curse is hurt
        // and gets one effect but not the other, and the shot rests flush at z 20 without breaking
        // the block.
        host.tick(4);
        assertTrue(curse.m_21223_() < curse.m_21233_());
        assertTrue(curse.m_21023_(MobEffects.f_19614_));
        assertFalse(curse.m_21023_(MobEffects.f_19602_));
        BloodProjectileEntity shot = shots(host).get(0);
        assertTrue(shot.isResting());
        assertEquals(20.0, shot.m_20189_(), 1.0E-6);
        assertFalse(host.level.m_8055_(new BlockPos(0, 65, 20)).m_60795_());

        curse.m_146870_();
        // Twenty ticks pass before the crouched shot, which bores through the block it rested
        // against.
        host.tick(20);
        host.sneak(true);
        use(host, "piercingblood");
        host.tick(4);
        assertTrue(host.level.m_8055_(new BlockPos(0, 65, 20)).m_60795_());
    }

    @Test
    void bloodWaveDropsFallAndPileUp() {
        Host host = blood();
        // Fills a 3 by 3 by 3 block around the origin, leaving the centre column open at y 64 and
        // 65 and roofed at 66.
        for (int y = 64; y < 67; y++) for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++)
            if (x != 0 || z != 0 || y == 66) host.level.m_7731_(new BlockPos(x, y, z), Host.FLOOR, 3);
        // The drops fly and scatter by the level's random, which the player shares; a fixed seed
        // makes the throw the same on every run.
        host.player.m_217043_().m_188584_(0);

        use(host, "bloodwave");
        // One use throws 12 drops at once.
        assertEquals(12, shots(host).size());
        host.tick(120);
        List<BloodProjectileEntity> resting = shots(host).stream().filter(BloodProjectileEntity::isResting).toList();
        assertTrue(resting.size() >= 3);
        // Rest heights are multiples of 0.5, for example 64.5 * 2 = 129 with no fraction, and at
        // least one drop rests at 65 or higher, on top of other blood.
        assertTrue(resting.stream().allMatch(d -> d.isTide() && d.m_20186_() >= 64 && (d.m_20186_() * 2) % 1 == 0));
        assertTrue(resting.stream().anyMatch(d -> d.m_20186_() >= 65));
    }

    @Test
    void restStopsTheOwnersShotsInFlight() {
        Host host = blood();
        use(host, "piercingblood");
        host.tick(2);
        // Rest is used two ticks into the flight; the shot then holds its exact position for ten
        // ticks and is not removed.
        assertEquals(Ability.Status.SUCCESS, use(host, "rest"));
        BloodProjectileEntity shot = shots(host).get(0);
        Vec3 at = shot.m_20182_();
        host.tick(10);
        assertTrue(shot.isResting() && !shot.m_213877_());
        assertEquals(at, shot.m_20182_());
    }

    @Test
    void reabsorbFliesBloodBackAndHealsOnlyHumanBlood() {
        // The same run is made for a sorcerer and for a curse; only the sorcerer's health rises,
        // from 10 to 10.5, when the blood returns.
        for (JujutsuType type : new JujutsuType[]{JujutsuType.SORCERER, JujutsuType.CURSE}) {
            Host host = blood();
            Host.data(host.player).setType(type);
            wall(host, 20);
            use(host, "piercingblood");
            host.tick(4);
            host.player.m_21153_(10);
            assertEquals(Ability.Status.SUCCESS, use(host, "bloodreabsorb"));
            // Reabsorb marks the resting shot as returning, and within 20 ticks it is gone.
            assertTrue(shots(host).get(0).isReturning());
            host.tick(20);
            assertTrue(shots(host).isEmpty());
            assertEquals(type == JujutsuType.SORCERER ? 10.5F : 10.0F, host.player.m_21223_());
        }
    }

    @Test
    void bloodExplodeDetonatesTheOwnersBlood() {
        Host host = blood();
        wall(host, 6);
        use(host, "piercingblood");
        host.tick(2);
        // The mob at z 3.8 stands near the shot fired two ticks earlier toward the wall at z 6.
        Host.Mob mob = host.spawnMob(new Vec3(0.5, 64, 3.8));
        assertEquals(Ability.Status.SUCCESS, use(host, "bloodexplode"));
        // One tick later every shot has exploded, hurting the mob and playing the red explosion
        // sound.
        host.tick();
        assertTrue(shots(host).isEmpty());
        assertTrue(mob.m_21223_() < mob.m_21233_());
        assertTrue(host.level.sounds.stream().anyMatch(s -> s.sound() == JJKSounds.RED_EXPLOSION.get()));
    }

    @Test
    void bloodArmourTakesTheChestSlotAndGivesItBack() {
        Host host = blood();
        Item shirt = new Item(new Item.Properties());
        host.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(shirt));

        use(host, "bloodarmour");
        host.tick(5);
        // After five ticks the armour item is in the chest slot and the shirt has moved into the
        // main inventory list.
        assertInstanceOf(BloodArmourItem.class, host.player.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertTrue(host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == shirt));

        use(host, "bloodarmour");
        // Using it again empties the chest slot while the shirt stays in the inventory.
        assertTrue(host.player.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertTrue(host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == shirt));
    }

    @Test
    void flowingRedScaleAndItsStackBuffWhileOnAndFollowEachOther() {
        Host host = blood();
        // The stack is refused while Flowing Red Scale is off.
        assertEquals(Ability.Status.FAILURE, use(host, "flowingredscalestack"));
        use(host, "flowingredscale");
        host.tick();
        // The scale gives its effect at amplifier 1, and the stack adds another effect at
        // amplifier 3.
        assertEquals(1, host.player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(Ability.Status.SUCCESS, use(host, "flowingredscalestack"));
        host.tick();
        assertEquals(3, host.player.m_21124_(MobEffects.f_19600_).m_19564_());

        use(host, "flowingredscale");
        // Turning the scale off drops the stack's toggle within two ticks, and after 25 more ticks
        // the scale's effect has ended.
        host.tick(2);
        assertFalse(Host.data(host.player).hasToggled(Host.ability("foyboysjjkaddon_flowingredscalestack")));
        host.tick(25);
        assertFalse(host.player.m_21023_(MobEffects.f_19596_));

        use(host, "flowingredscale");
        // At 45 energy the scale switches itself off after one tick.
        Host.data(host.player).setEnergy(45);
        host.tick();
        assertFalse(Host.data(host.player).hasToggled(Host.ability("foyboysjjkaddon_flowingredscale")));
    }

    @Test
    void wingKingHomesOnTheTargetItLooksAt() {
        Host away = blood();
        away.spawnMob(new Vec3(0.5, 64, 15.5));
        // Looking away (yaw 180) from the mob at z 15.5 gives no shots; looking at it (yaw 0)
        // gives shots that all target it and hurt it within 12 ticks of release.
        away.look(180, 0);
        use(away, "wingking");
        away.tick(3);
        assertTrue(shots(away).isEmpty());

        Host host = blood();
        Host.Mob mob = host.spawnMob(new Vec3(0.5, 64, 15.5));
        host.look(0, 0);
        use(host, "wingking");
        host.tick(3);
        host.release(Host.ability("foyboysjjkaddon_wingking"));
        assertFalse(shots(host).isEmpty());
        assertTrue(shots(host).stream().allMatch(s -> s.getTarget() == mob));
        host.tick(12);
        assertTrue(mob.m_21223_() < mob.m_21233_());
    }

    @Test
    void bloodNeedsTheTechniqueAndNoBurnout() {
        Host host = new Host("Dev");
        assertEquals(Ability.Status.FAILURE, use(host, "piercingblood"));
        host.command("/foyboysettechnique Dev BLOOD_MANIPULATION");
        // A burnout of 100 blocks the wave even with the technique set, and no drop is spawned.
        Host.data(host.player).setBurnout(100);
        assertEquals(Ability.Status.FAILURE, use(host, "bloodwave"));
        assertTrue(shots(host).isEmpty());
    }
}
