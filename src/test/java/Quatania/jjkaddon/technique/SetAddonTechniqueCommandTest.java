/*
 * Runs /foyboysettechnique and /foyboysettechniqueextra through Host.command. It checks the addon
 * slot, the base jujutsu_kaisen technique data on server and client, and the failure messages the
 * source collected. failures joins those messages with "|", so an empty string means no failure
 * was reported.
 */
package Quatania.jjkaddon.technique;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;

/** The two commands, typed as the console types them. */
class SetAddonTechniqueCommandTest {
    private static String failures(CommandSourceStack source) {
        return String.join("|", source.failures.stream().map(Component::getString).toList());
    }

    @Test
    void setsTheSlotClearsTheBaseTechniqueAndSyncsTheClient() {
        Host host = new Host("Dev");
        // Both sides start with LIMITLESS, so the null checks below prove the command cleared the
        // base technique on server and client.
        Host.data(host.player).setTechnique(CursedTechnique.LIMITLESS);
        Host.data(host.localPlayer).setTechnique(CursedTechnique.LIMITLESS);

        assertEquals("", failures(host.command("/foyboysettechnique Dev SOLAR_MANIPULATION")));

        assertEquals(AddonCursedTechnique.SOLAR_MANIPULATION, AddonTechniqueData.getTechnique(host.player));
        assertNull(Host.data(host.player).getTechnique());
        assertEquals(AddonCursedTechnique.SOLAR_MANIPULATION, AddonTechniqueData.getTechnique(host.localPlayer));
        assertNull(Host.data(host.localPlayer).getTechnique());
    }

    @Test
    void extraSlotClearsTheAdditionalTechnique() {
        Host host = new Host("Dev");
        Host.data(host.player).setAdditional(CursedTechnique.LIMITLESS);
        Host.data(host.player).setTechnique(CursedTechnique.SHRINE);

        // The line is typed without a leading slash and still sets the extra slot, as the asserts
        // show.
        host.command("foyboysettechniqueextra Dev BLOOD_MANIPULATION");

        assertEquals(AddonCursedTechnique.BLOOD_MANIPULATION, AddonTechniqueData.getExtraTechnique(host.localPlayer));
        // Only the additional technique is cleared; the base SHRINE set above stays.
        assertNull(Host.data(host.player).getAdditional());
        assertEquals(CursedTechnique.SHRINE, Host.data(host.player).getTechnique());
    }

    @Test
    void badNamesAndLowPermissionAreErrors() {
        Host host = new Host("Dev");
        assertTrue(failures(host.command("/foyboysettechnique Dev NOT_A_TECHNIQUE")).contains("NOT_A_TECHNIQUE"));
        assertTrue(failures(host.command("/foyboysettechnique Nobody SHRINE")).contains("No player was found"));

        // A source built with level 0 runs the same line: it must collect exactly one failure and
        // leave the slot unset.
        CommandSourceStack player = new CommandSourceStack(host.server, host.player, host.level, 0, "Dev");
        host.server.m_129892_().m_230957_(player, "/foyboysettechnique Dev SHRINE");
        assertEquals(1, player.failures.size());
        assertNull(AddonTechniqueData.getTechnique(host.player));
    }
}
