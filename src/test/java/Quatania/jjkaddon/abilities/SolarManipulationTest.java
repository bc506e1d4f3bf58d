/*
 * Checks the Solar Manipulation abilities. Each test sets the technique by command (through
 * solar() or directly), triggers abilities by short id through use(), then reads entities, blocks,
 * effects, energy, explosions and motion from the Host's level. all() lists the level's entities
 * of one class, and hurt() reports any drop below m_21233_. Some tests chain casts where one
 * ability gates another, as the black hole is gated by the celestial star or a zone value.
 */
package Quatania.jjkaddon.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.entity.projectile.BlackHoleEntity;
import Quatania.jjkaddon.entity.projectile.CursedShotEntity;
import Quatania.jjkaddon.entity.projectile.HomingLightEntity;
import Quatania.jjkaddon.entity.projectile.LightArrayEntity;
import Quatania.jjkaddon.entity.summons.SunEntity;
import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonBlocks;
import radon.jujutsu_kaisen.ability.base.Ability.Status;
import radon.jujutsu_kaisen.capability.data.ten_shadows.TenShadowsDataHandler;
import radon.jujutsu_kaisen.entity.ten_shadows.MahoragaEntity;

/** Solar Manipulation, set by command, used through the base mod's key. */
class SolarManipulationTest {
    private static Host solar() {
        Host host = new Host("Dev");
        host.command("/foyboysettechnique Dev SOLAR_MANIPULATION");
        return host;
    }

    private static <T extends Entity> List<T> all(Host host, Class<T> type) {
        // Filters every entity in host.level to the class and casts each one; toList() gives an
        // unmodifiable list.
        return host.level.allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static Status use(Host host, String id) {
        // Prefixes the addon namespace to the short id before looking up the ability.
        return host.trigger(Host.ability("foyboysjjkaddon_" + id));
    }

    private static boolean hurt(Host.Mob mob) {
        return mob.m_21223_() < mob.m_21233_();
    }

    @Test
    void landOfTheRisingSunWallsInAndBurns() {
        Host host = new Host("Dev");
        assertEquals(Status.FAILURE, use(host, "landoftherisingsun"));
        host.command("/foyboysettechnique Dev SOLAR_MANIPULATION");
        Host.Mob mob = host.spawnMob(host.inFront(5));
        assertEquals(Status.SUCCESS, use(host, "landoftherisingsun"));
        host.tick(21);
        // Twenty-one ticks after the cast, the block at (0, 64, 16) must be a wall, gold or
        // lantern block of the domain.
        BlockPos wall = new BlockPos(0, 64, 16);
        assertTrue(List.of(AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_GOLD.get(),
                AddonBlocks.LAND_OF_THE_RISING_SUN_LANTERN.get()).contains(host.level.m_8055_(wall).m_60734_()));
        assertTrue(hurt(mob) && mob.m_6060_());
        // The caster keeps 20 health while the mob inside is hurt and burning.
        assertEquals(20, host.player.m_21223_());
        // Triggering again clears the structure within a tick, which is checked at the same
        // position.
        use(host, "landoftherisingsun");
        host.tick();
        assertTrue(host.level.m_8055_(wall).m_60795_());
    }

    @Test
    void blackHoleNeedsAZoneOrCelestialStarThenPullsHurtsAndBreaks() {
        Host host = solar();
        // Black hole fails at first. Casting celestialstar and waiting one tick for the sun lets
        // it succeed.
        assertEquals(Status.FAILURE, use(host, "blackhole"));
        assertEquals(Status.SUCCESS, use(host, "celestialstar"));
        host.tick();
        SunEntity sun = all(host, SunEntity.class).get(0);
        Host.Mob mob = host.spawnMob(new Vec3(5, 80, 0));
        assertEquals(Status.SUCCESS, use(host, "blackhole"));
        BlackHoleEntity hole = all(host, BlackHoleEntity.class).get(0);
        // The hole appears 30 above the player's coordinate, and the sun's m_213877_ turns true at
        // once.
        assertEquals(host.player.m_20186_() + 30, hole.m_20186_(), 1e-6);
        assertTrue(sun.m_213877_());
        host.tick(4);
        // Four ticks pull the mob spawned at 80 upward and hurt it, and falling blocks appear.
        // After 200 ticks the hole is gone.
        assertTrue(hurt(mob) && mob.m_20186_() > 80);
        assertFalse(all(host, FallingBlockEntity.class).isEmpty());
        host.tick(200);
        assertTrue(hole.m_213877_());

        // A fresh solar host with setZone(100) casts black hole with no sun, which is the other
        // gate.
        Host zone = solar();
        Host.data(zone.player).setZone(100);
        assertEquals(Status.SUCCESS, use(zone, "blackhole"));
    }

    @Test
    void sublightspeedBuffsUntilEnergyRunsLow() {
        Host host = solar();
        // Starting at 170 energy, the toggle grants three effects but not f_19597_. Within eight
        // more ticks the toggle has switched off and f_19597_ is present.
        Host.data(host.player).setEnergy(170);
        assertEquals(Status.SUCCESS, use(host, "sublightspeed"));
        host.tick();
        assertTrue(host.player.m_21023_(MobEffects.f_19605_) && host.player.m_21023_(MobEffects.f_19596_)
                && host.player.m_21023_(MobEffects.f_19598_));
        assertFalse(host.player.m_21023_(MobEffects.f_19597_));
        host.tick(8);
        assertFalse(Host.data(host.player).hasToggled(AddonAbilities.SUBLIGHTSPEED.get()));
        assertTrue(host.player.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void celestialStarFliesPullsBurnsRidesAndGoesWhenOff() {
        Host host = solar();
        Host.Mob mob = host.spawnMob(host.inFront(10));
        use(host, "celestialstar");
        host.tick();
        SunEntity sun = all(host, SunEntity.class).get(0);
        // The sun spawns within 1 of height 66.
        assertEquals(66, sun.m_20186_(), 1.0);
        host.tick(20);
        // After 20 ticks the mob, spawned 10 away, is within 9 of the sun and hurt.
        assertTrue(hurt(mob) && mob.m_20270_(sun) < 9);
        host.player.m_6469_(host.level.m_269111_().m_269333_(mob), 1);
        host.tick();
        assertNull(sun.m_5448_(), "the sun takes up no fight of its owner's");
        // Looking at pitch -90 and using mounts the player on the sun. A jump then moves it
        // exactly 0.5 in one tick.
        host.look(0, -90);
        host.use();
        assertSame(sun, host.player.m_20202_());
        double y = sun.m_20186_();
        host.jump();
        host.tick();
        assertEquals(y + 0.5, sun.m_20186_(), 1e-6);
        // Triggering celestialstar again removes the sun within a tick.
        use(host, "celestialstar");
        host.tick();
        assertTrue(sun.m_213877_());
    }

    @Test
    void homingLightNeedsATargetThenFiresFiveMissilesThatHome() {
        Host host = solar();
        // Without a mob the cast fails; a mob 40 ahead gives it a target.
        assertEquals(Status.FAILURE, use(host, "hominglight"));
        Host.Mob mob = host.spawnMob(host.inFront(40));
        assertEquals(Status.SUCCESS, use(host, "hominglight"));
        HomingLightEntity first = all(host, HomingLightEntity.class).get(0);
        host.tick(10);
        // Ten ticks after the cast, the first missile's m_20186_ plus half its m_20206_ sits 10
        // above the player's m_20188_.
        assertEquals(host.player.m_20188_() + 10, first.m_20186_() + first.m_20206_() / 2, 0.01);
        host.tick(2);
        // The mob is moved mid-flight to (15.5, 64, 40.5). Seventeen ticks later all five missiles
        // exist, and 40 ticks after that the mob is hurt and none remain.
        mob.m_6034_(15.5, 64, 40.5);
        host.tick(17);
        assertEquals(5, all(host, HomingLightEntity.class).size());
        host.tick(40);
        assertTrue(hurt(mob));
        assertTrue(all(host, HomingLightEntity.class).isEmpty());
        assertEquals(Status.COOLDOWN, use(host, "hominglight"));
    }

    @Test
    void lightArrayFiresEveryOtherTickFasterWhileSneaking() {
        Host host = solar();
        Host.Mob mob = host.spawnMob(host.inFront(40));
        float energy = Host.data(host.player).getEnergy();
        use(host, "light_array");
        // Five ticks of channelling spawn three shots and cost 5 * 12 = 60 energy, 12 per tick.
        host.tick(5);
        assertEquals(3, all(host, LightArrayEntity.class).size());
        assertEquals(energy - 5 * 12, Host.data(host.player).getEnergy(), 1e-3);
        host.sneak(true);
        // Two sneaking ticks add an empowered fourth shot with speed 10 and cost 2 * 30 = 60 more,
        // 30 per tick.
        host.tick(2);
        LightArrayEntity last = all(host, LightArrayEntity.class).get(3);
        assertTrue(last.isEmpowered());
        assertEquals(10, last.m_20184_().m_82553_(), 1e-3);
        assertEquals(energy - 5 * 12 - 2 * 30, Host.data(host.player).getEnergy(), 1e-3);
        // After 15 more ticks the mob is hurt and the channel has ended.
        host.tick(15);
        assertTrue(hurt(mob));
        assertFalse(Host.data(host.player).isChanneling(AddonAbilities.LIGHT_ARRAY.get()));
    }

    @Test
    void energyGrenadeHitsForTenTimesPowerAndExplodes() {
        Host host = solar();
        Host.Mob mob = host.spawnMob(host.inFront(10));
        assertEquals(Status.SUCCESS, use(host, "energygrenade"));
        assertEquals(1, all(host, CursedShotEntity.class).size());
        host.tick(8);
        // Within 8 ticks the single shot takes at least 10 off the mob, makes exactly one
        // explosion of radius 3.0F, and is removed.
        assertTrue(mob.m_21223_() <= mob.m_21233_() - 10);
        assertEquals(1, host.level.explosions.size());
        assertEquals(3.0F, host.level.explosions.get(0).radius);
        assertTrue(all(host, CursedShotEntity.class).isEmpty());
    }

    @Test
    void denseAttractionPullsWhileOn() {
        Host host = solar();
        Host.Mob mob = host.spawnMob(host.inFront(20));
        // A second mob placed on the player's own position checks that zero distance yields no NaN
        // coordinate.
        Host.Mob underfoot = host.spawnMob(host.player.m_20182_());
        use(host, "denseattraction");
        host.tick(5);
        assertTrue(mob.m_20270_(host.player) < 19.8);
        assertFalse(Double.isNaN(underfoot.m_20186_()));
        // Triggering again turns the pull off. After five ticks for momentum to settle, the mob
        // moves less than 0.01 over the next five.
        use(host, "denseattraction");
        host.tick(5);
        Vec3 at = mob.m_20182_();
        host.tick(5);
        assertTrue(mob.m_20182_().m_82554_(at) < 0.01);
    }

    @Test
    void gravityInfluxLaunchesUnlessMahoragaAdaptedToIt() {
        Host host = solar();
        // A MahoragaEntity is built from a locally made EntityType under the base mod's id and
        // added at (3, 64, 3).
        EntityType<MahoragaEntity> type = EntityType.Builder.<MahoragaEntity>m_20704_(MahoragaEntity::new, MobCategory.MISC)
                .m_20699_(1.4F, 4.0F).m_20712_("jujutsu_kaisen:mahoraga");
        MahoragaEntity mahoraga = new MahoragaEntity(type, host.level);
        mahoraga.m_6034_(3, 64, 3);
        host.level.m_7967_(mahoraga);
        Host.Mob mob = host.spawnMob(host.inFront(10));
        float energy = Host.data(host.player).getEnergy();
        assertEquals(Status.SUCCESS, use(host, "gravityinflux"));
        // The cast costs 700 energy, sets the mob's checked motion component to 2.0, and lifts the
        // mob above 65 a tick later. The cooldown then blocks a second cast.
        assertEquals(energy - 700, Host.data(host.player).getEnergy(), 1e-3);
        assertEquals(2.0, mob.m_20184_().f_82480_, 1e-6);
        host.tick();
        assertTrue(mob.m_20186_() > 65);
        assertEquals(Status.COOLDOWN, use(host, "gravityinflux"));

        // Six hundred ticks let the cooldown pass. With the mob's motion zeroed and Mahoraga
        // adapted to GRAVITYINFLUX, the cast still succeeds but the motion stays 0.0.
        host.tick(600);
        mob.m_20256_(Vec3.f_82478_);
        mahoraga.getCapability(TenShadowsDataHandler.INSTANCE).resolve().orElseThrow()
                .addAdaptation(AddonAbilities.GRAVITYINFLUX.get());
        assertEquals(Status.SUCCESS, use(host, "gravityinflux"));
        assertEquals(0.0, mob.m_20184_().f_82480_);
    }
}
