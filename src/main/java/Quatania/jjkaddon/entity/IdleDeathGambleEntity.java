/*
 * Runs a slot-machine cycle inside a closed domain. On the server, each tick advances a synced
 * state and tick counter through IDLE, SPINNING and then JACKPOT or FAILED, with FAILED returning
 * to IDLE. When a spin ends, three digits are rolled and the affected players are messaged. A
 * jackpot calls AddonTechniqueEvents.startJackpot for the owner, and the entity calls m_146870_
 * once JACKPOT_DURATION has passed. Clients only read the synced values and record the ticking
 * instance in CLIENT_INSTANCE.
 */
package Quatania.jjkaddon.entity;

import Quatania.jjkaddon.registry.AddonEntities;
import Quatania.jjkaddon.technique.AddonTechniqueEvents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.base.DomainExpansion;
import radon.jujutsu_kaisen.entity.ClosedDomainExpansionEntity;

public class IdleDeathGambleEntity extends ClosedDomainExpansionEntity {

    /**
     * This count is static, so every instance in the same runtime shares it. Only triggerSpin
     * raises it; automatic spins from IDLE do not, and a forced jackpot resets it to 0.
     */
    private static int countedSpins = 0;

    public enum SpinState {
        IDLE,
        SPINNING,
        JACKPOT,
        FAILED
    }

    private static final EntityDataAccessor<Byte> DATA_SPIN_STATE =
            SynchedEntityData.m_135353_(IdleDeathGambleEntity.class, EntityDataSerializers.f_135027_);

    private static final EntityDataAccessor<Integer> DATA_STATE_TICK =
            SynchedEntityData.m_135353_(IdleDeathGambleEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> DATA_DIGITS =
            SynchedEntityData.m_135353_(IdleDeathGambleEntity.class, EntityDataSerializers.f_135028_);

    /**
     * The thresholds in ticks are 1200 idle before an automatic spin, 40 spinning (the sum of the
     * four frames), 60 for a jackpot and 40 for a failure.
     */
    private static final int SPIN_INTERVAL = 20 * 60;
    private static final int[] SPIN_FRAME_TICKS = {10, 10, 10, 10};
    private static int sumTicks(int[] ticks) {
        int total = 0;
        for (int t : ticks) total += t;
        return total;
    }
    private static final int SPIN_DURATION = sumTicks(SPIN_FRAME_TICKS);
    private static final int JACKPOT_DURATION = 3 * 20;
    private static final int FAILED_DURATION = 2 * 20;
    /**
     * Set by whichever instance ticked last on the client, and cleared only by that same instance
     * when it is removed.
     */
    @Nullable
    private static IdleDeathGambleEntity CLIENT_INSTANCE;

    private static final double FIND_SEARCH_RADIUS = 128;

    @Nullable
    public static IdleDeathGambleEntity getClientInstance() {
        return CLIENT_INSTANCE;
    }


    @Nullable
    public static IdleDeathGambleEntity findFor(LivingEntity owner) {
        // Searches within FIND_SEARCH_RADIUS of the owner and keeps domains whose getOwner() is
        // the very same object (==). When there are several matches, the first one returned wins.
        List<IdleDeathGambleEntity> candidates = owner.m_9236_().m_6443_(
                IdleDeathGambleEntity.class,
                owner.m_20191_().m_82400_(FIND_SEARCH_RADIUS),
                domain -> domain.getOwner() == owner
        );
        return candidates.isEmpty() ? null : candidates.get(0);
    }
    public void triggerSpin() {
        // Client calls are ignored, so only the server changes state, and a spin that is already
        // running or resolving is not restarted.
        if (this.m_9236_().f_46443_) return;
        if (getSpinState() == SpinState.IDLE) {
            setSpinState(SpinState.SPINNING);
            setStateTick(0);
            countedSpins = countedSpins + 1;
        }
    }

    public IdleDeathGambleEntity(EntityType<?> type, Level level) {
        super((EntityType<? extends ClosedDomainExpansionEntity>) type, level);
    }
    public IdleDeathGambleEntity(LivingEntity owner, DomainExpansion ability, int radius) {
        super(AddonEntities.IDLE_DEATH_GAMBLE.get(), owner, ability, radius);
        // Each new domain calls endJackpot for a server-player owner before any spin has run.
        if (owner instanceof ServerPlayer serverOwner) {
            AddonTechniqueEvents.endJackpot(serverOwner);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The defaults are the IDLE ordinal, tick 0 and digits 0. getSpinState indexes
        // SpinState.values() by this byte, so the enum order must stay fixed.
        this.f_19804_.m_135372_(DATA_SPIN_STATE, (byte) SpinState.IDLE.ordinal());
        this.f_19804_.m_135372_(DATA_STATE_TICK, 0);
        this.f_19804_.m_135372_(DATA_DIGITS, 0);
    }

    public SpinState getSpinState() {
        return SpinState.values()[this.f_19804_.m_135370_(DATA_SPIN_STATE)];
    }

    private void setSpinState(SpinState state) {
        this.f_19804_.m_135381_(DATA_SPIN_STATE, (byte) state.ordinal());
    }

    private int getStateTick() {
        return this.f_19804_.m_135370_(DATA_STATE_TICK);
    }
    /**
     * Walks the cumulative frame lengths 10, 20, 30 and 40. For example, tick 25 first falls under
     * 30, giving frame 2; ticks at or past 40 stay on the last frame.
     */
    public int getSpinFrameIndex() {
        int t = getStateTick();
        int acc = 0;
        for (int i = 0; i < SPIN_FRAME_TICKS.length; i++) {
            acc += SPIN_FRAME_TICKS[i];
            if (t < acc) return i;
        }
        return SPIN_FRAME_TICKS.length - 1;
    }

    private void setStateTick(int tick) {
        this.f_19804_.m_135381_(DATA_STATE_TICK, tick);
    }

    public int[] getDigits() {
        int packed = this.f_19804_.m_135370_(DATA_DIGITS);
        // The packed value 739 decodes to 7, 3 and 9. This holds only while each digit is 0 to 9.
        return new int[]{packed / 100, (packed / 10) % 10, packed % 10};
    }

    private void setDigits(int a, int b, int c) {
        this.f_19804_.m_135381_(DATA_DIGITS, a * 100 + b * 10 + c);
    }

    public boolean isJackpot() {
        return getSpinState() == SpinState.JACKPOT;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client only records itself and returns, so all state changes happen on the server
        // and reach clients through the synced data.
        if (this.m_9236_().f_46443_) {
            CLIENT_INSTANCE = this;
            return;
        }

        // The tick is raised before the checks, so after a reset to 0 the first value seen is 1;
        // for example, SPINNING resolves on its 40th tick.
        int t = getStateTick() + 1;
        setStateTick(t);

        switch (getSpinState()) {
            case IDLE -> {
                if (t >= SPIN_INTERVAL) {
                    setSpinState(SpinState.SPINNING);
                    setStateTick(0);
                }
            }
            case SPINNING -> {
                if (t >= SPIN_DURATION) {
                    boolean jackpot = rollAndAnnounce();
                    if (jackpot) {
                        LivingEntity owner = this.getOwner();
                        if (owner instanceof ServerPlayer serverOwner) {
                            AddonTechniqueEvents.startJackpot(serverOwner);
                        }
                    }
                    setSpinState(jackpot ? SpinState.JACKPOT : SpinState.FAILED);
                    setStateTick(0);
                }
            }
            case JACKPOT -> {
                if (t >= JACKPOT_DURATION) {
                    this.m_146870_();
                }
            }
            case FAILED -> {
                if (t >= FAILED_DURATION) {
                    setSpinState(SpinState.IDLE);
                    setStateTick(0);
                }
            }
        }
    }

    private boolean rollAndAnnounce() {
        RandomSource random = this.m_9236_().m_213780_();
        // The natural jackpot chance is 1 in 40.
        boolean jackpot = random.m_188503_(40) == 0 ;
        // From the fourth counted spin on the jackpot is forced, and its digits and message
        // follow as for any jackpot.
        if(countedSpins >= 4){
            jackpot = true;
            countedSpins = 0;
        }
        int a, b, c;
        a = random.m_188503_(10);
        if (!jackpot) {
            // Redraws b and c until the three digits are not all equal, so only a jackpot can show
            // a triple.
            do {
                b = random.m_188503_(10);
                c = random.m_188503_(10);
            } while (a == b && b == c);
        } else {
            b = a;
            c = a;
        }

        setDigits(a, b, c);

        Component message = Component.m_237113_(
                "Idle Death Gamble: " + a + " " + b + " " + c + (jackpot ? " - JACKPOT!" : "")
        );
        for (LivingEntity entity : getAffected()) {
            if (entity instanceof ServerPlayer player) {
                player.m_213846_(message);
            }
        }
        return jackpot;
    }
    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Clears the static only if it still points here, so another instance that ticked later
        // keeps its place.
        if (this.m_9236_().f_46443_ && CLIENT_INSTANCE == this) {
            CLIENT_INSTANCE = null;
        }
    }
}
