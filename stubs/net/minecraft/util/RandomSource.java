// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers; a seeded java.util.Random behind it. */
public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        // The seed comes from a fresh java.util.Random here, while the game draws it from its own
        // unique-seed generator; neither gives a repeatable sequence.
        return new Seeded(new Random().nextLong());
    }

    /** create(seed) */
    static RandomSource m_216335_(long seed) {
        return new Seeded(seed);
    }

    /** setSeed */
    void m_188584_(long seed);

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextLong */
    long m_188505_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public void m_188584_(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int m_188503_(int bound) {
            if (bound <= 0) {
                throw new IllegalArgumentException("Bound must be positive");
            }
            return random.nextInt(bound);
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }
    }
}
