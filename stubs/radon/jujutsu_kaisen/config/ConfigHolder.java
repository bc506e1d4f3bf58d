// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.config;

/** The base mod's settings, with their defaults. */
public class ConfigHolder {
    public static final ClientConfig CLIENT = new ClientConfig();

    /** A boolean setting (ForgeConfigSpec.BooleanValue style). */
    public static class BooleanValue {
        private boolean value;

        public BooleanValue(boolean defaultValue) {
            this.value = defaultValue;
        }

        public Boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }

    public static class ClientConfig {
        /** Whether cursed energy is drawn around entities. */
        public final BooleanValue visibleCursedEnergy = new BooleanValue(true);
    }
}
